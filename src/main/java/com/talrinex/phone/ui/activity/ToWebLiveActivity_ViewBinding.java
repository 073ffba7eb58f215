/*
 * Binds the root LinearLayout of a ToWebLiveActivity by id and releases it again in unbind, which
 * may run only once.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class ToWebLiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ToWebLiveActivity target;

  @UiThread
  public ToWebLiveActivity_ViewBinding(ToWebLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToWebLiveActivity_ViewBinding(ToWebLiveActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if ll_root is missing or is not a LinearLayout.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ToWebLiveActivity target = this.target;
    // Clearing target first makes any later unbind call throw, so the field cannot be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;

    super.unbind();
  }
}
