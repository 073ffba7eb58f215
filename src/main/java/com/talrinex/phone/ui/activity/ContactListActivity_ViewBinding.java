/*
 * Connects ContactListActivity to its views: the constructor finds the title and next views in the
 * source view and stores them in the activity's fields, and routes clicks on next and back to
 * onViewClicked. unbind undoes all of this and may run only once.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class ContactListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactListActivity target;

  /**
   * view7f0900ab and view7f090d1f keep the back and next views so unbind can detach their click
   * listeners.
   */
  private View view7f0900ab;

  private View view7f090d1f;

  @UiThread
  public ContactListActivity_ViewBinding(ContactListActivity target) {
    // This form searches the activity's whole decor view, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view7f090d1f = view;
    // Both listeners pass the clicked view on, so onViewClicked can switch on its id; the
    // debouncing listener drops a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNext = null;

    view7f090d1f.setOnClickListener(null);
    view7f090d1f = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;

    super.unbind();
  }
}
