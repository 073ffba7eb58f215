/*
 * Binds SimpleCateCourse1Fragment's rv field to the required RecyclerView with id rv, after the
 * base binding runs. unbind clears the field and then the base bindings.
 */
package com.talrinex.phone.ui.fragment.item;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;

public class SimpleCateCourse1Fragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  private SimpleCateCourse1Fragment target;

  @UiThread
  public SimpleCateCourse1Fragment_ViewBinding(SimpleCateCourse1Fragment target, View source) {
    super(target, source);
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SimpleCateCourse1Fragment target = this.target;
    // A second unbind throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;

    super.unbind();
  }
}
