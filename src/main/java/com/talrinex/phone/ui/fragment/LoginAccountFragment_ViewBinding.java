/*
 * Ties LoginAccountFragment's two input fields, image code view and login button to its layout,
 * and wires two clicks. The login button calls onLoginClick and the forgot-password text calls
 * forgetPassword. A lookup fails with an error naming the field if an id is missing or has the
 * wrong type. unbind clears the fields and detaches both listeners; a second call throws
 * IllegalStateException.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.customview.ImgCodeView2;

public class LoginAccountFragment_ViewBinding implements Unbinder {
  private LoginAccountFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131361954;

  private View view2131363468;

  @UiThread
  public LoginAccountFragment_ViewBinding(final LoginAccountFragment target, View source) {
    this.target = target;

    target.editAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'editAccount'", ExpandEdittext2.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", ExpandEdittext2.class);
    target.mImgCodeView = Utils.findRequiredViewAsType(source, R.id.img_code_view, "field 'mImgCodeView'", ImgCodeView2.class);
    // The login button is looked up once and serves both as the btnLogin field, cast to Button,
    // and as the click source.
    view2131361954 = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClick'");
    target.btnLogin = Utils.castView(view2131361954, R.id.btn_login, "field 'btnLogin'", Button.class);
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap calls onLoginClick only once.
    view2131361954.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view2131363468 = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'forgetPassword'");
    view2131363468.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAccount = null;
    target.editPassword = null;
    target.mImgCodeView = null;
    target.btnLogin = null;

    view2131361954.setOnClickListener(null);
    view2131361954 = null;
    view2131363468.setOnClickListener(null);
    view2131363468 = null;
  }
}
