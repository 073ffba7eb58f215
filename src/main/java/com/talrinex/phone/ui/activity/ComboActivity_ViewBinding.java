/*
 * Fills ComboActivity's bound fields by looking their ids up in a source view, and routes clicks
 * on the order button and the back icon to onViewClicked. unbind reverses all of it. The
 * superclass binding runs first, so the base activity's fields are ready before these.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatusActivity_ViewBinding;

public class ComboActivity_ViewBinding extends BaseStatusActivity_ViewBinding {
  private ComboActivity target;

  private View tvGoOrderView;
  private View ivBackView;

  @UiThread
  public ComboActivity_ViewBinding(ComboActivity target) {
    // Without an explicit source, the window's decor view is searched, which covers the whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComboActivity_ViewBinding(final ComboActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names the field and method that
    // needed it. The same view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_go_order, "field 'tvGoOrder' and method 'onViewClicked'");
    target.tvGoOrder = Utils.castView(view, R.id.tv_go_order, "field 'tvGoOrder'", TextView.class);
    tvGoOrderView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
    target.rlCombo = Utils.findRequiredViewAsType(source, R.id.rl_combo, "field 'rlCombo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComboActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoOrder = null;
    target.topBar = null;
    target.rvCombo = null;
    target.rlCombo = null;

    tvGoOrderView.setOnClickListener(null);
    tvGoOrderView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
