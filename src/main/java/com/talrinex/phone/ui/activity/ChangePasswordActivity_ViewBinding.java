/*
 * Binds ChangePasswordActivity's three password fields and submit button from the layout. It sends
 * taps on the submit button and the forgot-password text to onViewClicked, matching the ids in the
 * activity's @OnClick. Both click views are kept so unbind can remove their listeners after
 * clearing the activity's fields. unbind throws on a second call.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.talrinex.phone.customview.ExpandEdittext2;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which lets a repeated unbind be detected.
   */
  private ChangePasswordActivity target;

  private View submitClickView;
  private View forgetPasswordClickView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edit_old = Utils.findRequiredViewAsType(source, R.id.edit_old, "field 'edit_old'", ExpandEdittext2.class);
    target.edit_new = Utils.findRequiredViewAsType(source, R.id.edit_new, "field 'edit_new'", ExpandEdittext2.class);
    target.edit_check = Utils.findRequiredViewAsType(source, R.id.edit_check, "field 'edit_check'", ExpandEdittext2.class);
    // btn_submit is both a field and a click source, so the untyped view is cast for the field and
    // also gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_forget_password has no field on the activity and is held here only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    forgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws here before touching the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_old = null;
    target.edit_new = null;
    target.edit_check = null;
    target.btn_submit = null;

    // Detaching the listeners drops the views' references to the activity before the base binding
    // is cleared.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    forgetPasswordClickView.setOnClickListener(null);
    forgetPasswordClickView = null;

    super.unbind();
  }
}
