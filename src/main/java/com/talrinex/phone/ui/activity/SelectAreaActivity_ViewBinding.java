/*
 * Binds SelectAreaActivity's lv_area field to the ListView with id lv_area, found under the
 * window's decor view, and clears the field on unbind.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class SelectAreaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectAreaActivity target;

  @UiThread
  public SelectAreaActivity_ViewBinding(SelectAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAreaActivity_ViewBinding(SelectAreaActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if lv_area is absent from the layout or is not a ListView.
    target.lv_area = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'lv_area'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectAreaActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_area = null;

    super.unbind();
  }
}
