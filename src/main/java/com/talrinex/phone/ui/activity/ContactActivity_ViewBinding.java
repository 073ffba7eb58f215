/*
 * Fills ContactActivity's bound fields from a source view and sends clicks on the QQ and phone
 * rows to its click method. unbind detaches and clears everything. The superclass binding runs
 * first for the base activity's fields.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class ContactActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactActivity target;

  private View rlQqView;
  private View rlPhoneView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // With no source given, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The QQ row is both a bound field and a click target, so one lookup serves both. The view is
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'click'");
    target.rlQq = Utils.castView(view, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    rlQqView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'click'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlQq = null;
    target.rlPhone = null;
    target.tvQq = null;
    target.tvPhone = null;

    // The listeners are removed as well as the fields, so the views no longer call into the
    // activity after unbind.
    rlQqView.setOnClickListener(null);
    rlQqView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;

    super.unbind();
  }
}
