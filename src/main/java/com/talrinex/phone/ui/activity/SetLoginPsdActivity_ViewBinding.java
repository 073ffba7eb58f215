/*
 * Connects SetLoginPsdActivity's annotated fields to views found under a root view and routes
 * clicks on btn_complete, tv_agree and tv_xieyi to its onclick; unbind undoes all of it. The base
 * class binds its own part first in the constructor and releases it last in unbind.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.talrinex.phone.customview.ExpandEdittext2;

public class SetLoginPsdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetLoginPsdActivity target;

  private View view2131361951;

  private View view2131363335;

  private View view2131363703;

  @UiThread
  public SetLoginPsdActivity_ViewBinding(SetLoginPsdActivity target) {
    // Uses the window's decor view as root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLoginPsdActivity_ViewBinding(final SetLoginPsdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing or of the wrong
    // type, naming the field in the message, so a layout change fails here rather than later with
    // a null field.
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", ExpandEdittext2.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onclick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    view2131361951 = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted by the
    // previous click runs, so a double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.rlIsRegister = Utils.findRequiredViewAsType(source, R.id.rl_is_register, "field 'rlIsRegister'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'onclick'");
    target.tv_agree = Utils.castView(view, R.id.tv_agree, "field 'tv_agree'", TextView.class);
    view2131363335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // tv_xieyi has a click handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onclick'");
    view2131363703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetLoginPsdActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPassword = null;
    target.btnComplete = null;
    target.rlIsRegister = null;
    target.tv_agree = null;

    // Removing the listeners drops the references they hold to the activity.
    view2131361951.setOnClickListener(null);
    view2131361951 = null;
    view2131363335.setOnClickListener(null);
    view2131363335 = null;
    view2131363703.setOnClickListener(null);
    view2131363703 = null;

    super.unbind();
  }
}
