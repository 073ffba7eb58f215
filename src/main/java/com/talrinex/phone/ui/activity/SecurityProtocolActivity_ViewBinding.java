/*
 * Binds the root LinearLayout of SecurityProtocolActivity to its mLinearLayout field on
 * construction and nulls it on unbind. The base-class binding runs first when binding and last
 * when unbinding.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class SecurityProtocolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SecurityProtocolActivity target;

  @UiThread
  public SecurityProtocolActivity_ViewBinding(SecurityProtocolActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set for the
    // lookup below to find ll_root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityProtocolActivity_ViewBinding(SecurityProtocolActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SecurityProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;

    super.unbind();
  }
}
