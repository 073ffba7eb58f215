/*
 * Sets ForgetPassActivity's view fields from the layout by id and sends clicks on five views to
 * target.click, which switches on the view id. The one-argument constructor uses the window's
 * decor view as the root. Each lookup uses ButterKnife's required-view helpers, which fail when no
 * view with that id exists. The listeners are DebouncingOnClickListener, which ignores a repeated
 * click that arrives right after one already handled. unbind reverses this by nulling the fields
 * and detaching the listeners.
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

public class ForgetPassActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private ForgetPassActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View btnLoginView;

  private View getVoiceCodeView;

  private View changeCodeView;

  private View btnCodeView;

  /**
   * iv_back has no field in the activity and is looked up only to attach the click listener.
   */
  private View ivBackView;

  @UiThread
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    // The base binding handles its own views before this class binds the activity's fields.
    super(target, source);

    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", ExpandEdittext2.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", ExpandEdittext2.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", ExpandEdittext2.class);
    target.mImgCodeView = Utils.findRequiredViewAsType(source, R.id.img_code_view, "field 'mImgCodeView'", ImgCodeView2.class);
    // One lookup serves both the field and the listener; castView checks the Button type.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'click'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // All five listeners call the same click method, so a new clickable id needs both a listener
    // here and a case in click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.voice_note_layout = Utils.findRequiredViewAsType(source, R.id.voice_note_layout, "field 'voice_note_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.get_voice_code, "field 'get_voice_code' and method 'click'");
    target.get_voice_code = Utils.castView(view, R.id.get_voice_code, "field 'get_voice_code'", TextView.class);
    getVoiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_code, "field 'change_code' and method 'click'");
    target.change_code = Utils.castView(view, R.id.change_code, "field 'change_code'", TextView.class);
    changeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.msg_text = Utils.findRequiredViewAsType(source, R.id.msg_text, "field 'msg_text'", TextView.class);
    target.change_code_layout = Utils.findRequiredViewAsType(source, R.id.change_code_layout, "field 'change_code_layout'", LinearLayout.class);
    target.icon_sms = Utils.findRequiredViewAsType(source, R.id.icon_sms, "field 'icon_sms'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'click'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.llayoutMore = Utils.findRequiredViewAsType(source, R.id.llayout_more, "field 'llayoutMore'", LinearLayout.class);
    target.llayoutTop = Utils.findRequiredViewAsType(source, R.id.llayout_top, "field 'llayoutTop'", LinearLayout.class);
    // Looked up only for the click listener, so its error text mentions only the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPassActivity target = this.target;
    // Stops a second unbind from nulling fields on an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.editPassword = null;
    target.mImgCodeView = null;
    target.btnLogin = null;
    target.voice_note_layout = null;
    target.get_voice_code = null;
    target.change_code = null;
    target.msg_text = null;
    target.change_code_layout = null;
    target.icon_sms = null;
    target.btn_code = null;
    target.llayoutMore = null;
    target.llayoutTop = null;

    // Removing the listeners stops the views from keeping the activity alive after unbind.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    getVoiceCodeView.setOnClickListener(null);
    getVoiceCodeView = null;
    changeCodeView.setOnClickListener(null);
    changeCodeView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The base binding is cleared last, after this class has released its own views.
    super.unbind();
  }
}
