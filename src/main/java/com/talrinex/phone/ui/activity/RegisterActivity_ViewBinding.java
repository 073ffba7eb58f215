/*
 * Binds the register screen's views to fields on the activity and sends clicks from six views to
 * its single onclick handler, then undoes this on unbind. The constructor runs the base binding
 * first, then looks up each required view by id under the given root, casting it where the
 * activity has a typed field. It keeps a raw reference for every clickable view so that its
 * listener can be removed later. Unbind works only once per binding: it clears the activity's
 * fields, detaches the listeners and finally calls the base class.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.customview.ImgCodeView2;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private RegisterActivity target;

  /**
   * Raw references to the clickable views, kept so that unbind can remove their listeners;
   * tv_xieyi has no typed field on the activity, so tvXieyiView is the only handle to it.
   */
  private View btnRegisterView;
  private View btnCodeView;
  private View getVoiceCodeView;
  private View changeCodeView;
  private View tvAgreeView;
  private View tvXieyiView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every id must be present somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // The base binding runs before any of this class's lookups.
    super(target, source);

    this.target = target;

    // Holds each clickable view from lookup through the cast and listener registration, and is
    // then reused for the next one.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", ExpandEdittext2.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", ExpandEdittext2.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", ExpandEdittext2.class);
    target.editNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'editNickname'", ExpandEdittext2.class);
    // Clickable views are fetched untyped first, so that the same view can be cast into the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onclick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    // The debouncing listener filters out rapid repeat clicks; every click goes to the same
    // onclick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onclick'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rlIsRegister = Utils.findRequiredViewAsType(source, R.id.rl_is_register, "field 'rlIsRegister'", RelativeLayout.class);
    target.voice_note_layout = Utils.findRequiredViewAsType(source, R.id.voice_note_layout, "field 'voice_note_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.get_voice_code, "field 'get_voice_code' and method 'onclick'");
    target.get_voice_code = Utils.castView(view, R.id.get_voice_code, "field 'get_voice_code'", TextView.class);
    getVoiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_code, "field 'change_code' and method 'onclick'");
    target.change_code = Utils.castView(view, R.id.change_code, "field 'change_code'", TextView.class);
    changeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.msg_text = Utils.findRequiredViewAsType(source, R.id.msg_text, "field 'msg_text'", TextView.class);
    target.change_code_layout = Utils.findRequiredViewAsType(source, R.id.change_code_layout, "field 'change_code_layout'", LinearLayout.class);
    target.icon_sms = Utils.findRequiredViewAsType(source, R.id.icon_sms, "field 'icon_sms'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'onclick'");
    target.tv_agree = Utils.castView(view, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mImgCodeView = Utils.findRequiredViewAsType(source, R.id.img_code_view, "field 'mImgCodeView'", ImgCodeView2.class);
    // Only a listener is attached here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onclick'");
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means any later unbind call hits the check above.
    this.target = null;

    // Drops the activity's references to the bound views, so the view tree is no longer reachable
    // through these fields.
    target.editPhone = null;
    target.editCode = null;
    target.editPassword = null;
    target.editNickname = null;
    target.btnRegister = null;
    target.btn_code = null;
    target.rlIsRegister = null;
    target.voice_note_layout = null;
    target.get_voice_code = null;
    target.change_code = null;
    target.msg_text = null;
    target.change_code_layout = null;
    target.icon_sms = null;
    target.tv_agree = null;
    target.mImgCodeView = null;

    // Detaching the listeners stops these views from calling back into the activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    getVoiceCodeView.setOnClickListener(null);
    getVoiceCodeView = null;
    changeCodeView.setOnClickListener(null);
    changeCodeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;

    // Base class cleanup runs last, after this class's own references are cleared.
    super.unbind();
  }
}
