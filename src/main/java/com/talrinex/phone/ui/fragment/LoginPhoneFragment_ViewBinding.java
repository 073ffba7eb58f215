/*
 * Looks up eleven required views of the phone-login fragment and assigns them to its fields. It
 * also gives five views a debounced click listener that calls the fragment's onClick. The views
 * holding listeners are kept in an array so that unbind can detach them after nulling the fields.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.customview.ImgCodeView2;

/**
 * Binds the phone-login fields and sends the clicks of the login, code, voice-code, switch and
 * forgot-password views to onClick.
 */
public class LoginPhoneFragment_ViewBinding implements Unbinder {
  private LoginPhoneFragment target;

  /**
   * Views that received listeners, in the same order as ids; unbind sets it to null.
   */
  private View[] clickViews;

  @UiThread
  public LoginPhoneFragment_ViewBinding(final LoginPhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", ExpandEdittext2.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", ExpandEdittext2.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btn_code'", TextView.class);
    target.change_code = Utils.findRequiredViewAsType(source, R.id.change_code, "field 'change_code'", TextView.class);
    target.get_voice_code = Utils.findRequiredViewAsType(source, R.id.get_voice_code, "field 'get_voice_code'", TextView.class);
    target.voice_note_layout = Utils.findRequiredViewAsType(source, R.id.voice_note_layout, "field 'voice_note_layout'", LinearLayout.class);
    target.change_code_layout = Utils.findRequiredViewAsType(source, R.id.change_code_layout, "field 'change_code_layout'", LinearLayout.class);
    target.mImgCodeView = Utils.findRequiredViewAsType(source, R.id.img_code_view, "field 'mImgCodeView'", ImgCodeView2.class);
    target.icon_sms = Utils.findRequiredViewAsType(source, R.id.icon_sms, "field 'icon_sms'", ImageView.class);
    target.msg_text = Utils.findRequiredViewAsType(source, R.id.msg_text, "field 'msg_text'", TextView.class);
    // btn_login, change_code, get_voice_code and btn_code are also bound fields, so those views
    // get both a field and a click. tv_forget_password has no field and only gets the click.
    int[] ids = {R.id.btn_login, R.id.change_code, R.id.get_voice_code, R.id.btn_code, R.id.tv_forget_password};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
      // main thread re-enables them, so a quick double tap reaches onClick once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Calls the final constructor parameter rather than the field, which unbind sets to
          // null; unbind removes these listeners at the same time.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.btnLogin = null;
    target.btn_code = null;
    target.change_code = null;
    target.get_voice_code = null;
    target.voice_note_layout = null;
    target.change_code_layout = null;
    target.mImgCodeView = null;
    target.icon_sms = null;
    target.msg_text = null;

    // Removing the listeners drops their captured reference to the fragment.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
