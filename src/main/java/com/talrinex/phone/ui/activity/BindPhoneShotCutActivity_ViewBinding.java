/*
 * Binds the views in BindPhoneShotCutActivity's layout to the activity's fields and sends clicks
 * on four of them to its click method. The constructor looks up each required view in the source
 * hierarchy and writes it into the target's field. For each clickable view it also keeps the view
 * in a private field, so unbind can later detach the listener. unbind undoes this work: it nulls
 * every target field, removes the listeners and then clears the base binding. A second unbind
 * throws.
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

public class BindPhoneShotCutActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind. A null here means the bindings were already cleared.
   */
  private BindPhoneShotCutActivity target;

  /**
   * These views received a click listener. They are kept here so unbind can still reach them and
   * detach the listener after the target's fields are nulled.
   */
  private View loginClickView;
  private View codeClickView;
  private View voiceCodeClickView;
  private View changeCodeClickView;

  @UiThread
  public BindPhoneShotCutActivity_ViewBinding(BindPhoneShotCutActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneShotCutActivity_ViewBinding(final BindPhoneShotCutActivity target, View source) {
    // Runs the base binding before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type. A layout that drops one of these ids therefore fails at bind time
    // instead of leaving a null field.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", ExpandEdittext2.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", ExpandEdittext2.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", ExpandEdittext2.class);
    // Clickable views are fetched untyped first. The same View can then be cast into the field and
    // also receive the listener. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'click'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next posted
    // task, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // btn_code, get_voice_code and change_code call the same click method as btnLogin. The View
    // passed in is the only thing that tells the four apart.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'click'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", TextView.class);
    codeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mImgCodeView = Utils.findRequiredViewAsType(source, R.id.img_code_view, "field 'mImgCodeView'", ImgCodeView2.class);
    target.tvNoticeInfo = Utils.findRequiredViewAsType(source, R.id.tv_notice_info, "field 'tvNoticeInfo'", TextView.class);
    target.voice_note_layout = Utils.findRequiredViewAsType(source, R.id.voice_note_layout, "field 'voice_note_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.get_voice_code, "field 'get_voice_code' and method 'click'");
    target.get_voice_code = Utils.castView(view, R.id.get_voice_code, "field 'get_voice_code'", TextView.class);
    voiceCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_code, "field 'change_code' and method 'click'");
    target.change_code = Utils.castView(view, R.id.change_code, "field 'change_code'", TextView.class);
    changeCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.msg_text = Utils.findRequiredViewAsType(source, R.id.msg_text, "field 'msg_text'", TextView.class);
    target.change_code_layout = Utils.findRequiredViewAsType(source, R.id.change_code_layout, "field 'change_code_layout'", LinearLayout.class);
    target.icon_sms = Utils.findRequiredViewAsType(source, R.id.icon_sms, "field 'icon_sms'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindPhoneShotCutActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the click-view fields,
    // which the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that reads these fields on the activity gets null rather than views from
    // the unbound layout.
    target.editPhone = null;
    target.editCode = null;
    target.editPassword = null;
    target.btnLogin = null;
    target.btn_code = null;
    target.mImgCodeView = null;
    target.tvNoticeInfo = null;
    target.voice_note_layout = null;
    target.get_voice_code = null;
    target.change_code = null;
    target.msg_text = null;
    target.change_code_layout = null;
    target.icon_sms = null;

    // Each anonymous listener holds the target, so removing it drops the views' reference back to
    // the activity.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    codeClickView.setOnClickListener(null);
    codeClickView = null;
    voiceCodeClickView.setOnClickListener(null);
    voiceCodeClickView = null;
    changeCodeClickView.setOnClickListener(null);
    changeCodeClickView = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
