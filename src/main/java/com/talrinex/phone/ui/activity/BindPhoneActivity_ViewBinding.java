/*
 * ButterKnife view binding for BindPhoneActivity. The constructor looks up each view by id in the
 * source view and assigns it to the activity's public field. It also gives five views a debouncing
 * click listener that forwards to click. unbind undoes this by clearing the fields and removing
 * the listeners, and a second call throws.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.customview.ImgCodeView2;

public class BindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; the null value is the guard against unbinding twice.
   */
  private BindPhoneActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View viewChangeCode;

  private View viewBtnLogin;

  private View viewBtnCode;

  private View viewGetVoiceCode;

  private View viewTvNext;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // With no source given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", ExpandEdittext2.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", ExpandEdittext2.class);
    // The description names both the field and the method, so a missing view fails with a message
    // naming both.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'click'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // All five listeners route to the same click method, which switches on the view id; the
    // debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.voice_note_layout = Utils.findRequiredViewAsType(source, R.id.voice_note_layout, "field 'voice_note_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.get_voice_code, "field 'get_voice_code' and method 'click'");
    target.get_voice_code = Utils.castView(view, R.id.get_voice_code, "field 'get_voice_code'", TextView.class);
    viewGetVoiceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_code, "field 'change_code' and method 'click'");
    target.change_code = Utils.castView(view, R.id.change_code, "field 'change_code'", TextView.class);
    viewChangeCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.msg_text = Utils.findRequiredViewAsType(source, R.id.msg_text, "field 'msg_text'", TextView.class);
    target.change_code_layout = Utils.findRequiredViewAsType(source, R.id.change_code_layout, "field 'change_code_layout'", LinearLayout.class);
    target.icon_sms = Utils.findRequiredViewAsType(source, R.id.icon_sms, "field 'icon_sms'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'click'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    viewBtnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mImgCodeView = Utils.findRequiredViewAsType(source, R.id.img_code_view, "field 'mImgCodeView'", ImgCodeView2.class);
    target.tvNoticeInfo = Utils.findRequiredViewAsType(source, R.id.tv_notice_info, "field 'tvNoticeInfo'", TextView.class);
    // tv_next has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'click'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.btnLogin = null;
    target.voice_note_layout = null;
    target.get_voice_code = null;
    target.change_code = null;
    target.msg_text = null;
    target.change_code_layout = null;
    target.icon_sms = null;
    target.btn_code = null;
    target.mImgCodeView = null;
    target.tvNoticeInfo = null;

    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewGetVoiceCode.setOnClickListener(null);
    viewGetVoiceCode = null;
    viewChangeCode.setOnClickListener(null);
    viewChangeCode = null;
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;

    // The base class unbinds last, after this class has cleared its own views.
    super.unbind();
  }
}
