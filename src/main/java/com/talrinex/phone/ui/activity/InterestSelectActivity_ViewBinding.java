/*
 * Wires InterestSelectActivity to its layout: it finds the title, list, finish button and count
 * views by id, stores them in the activity's fields, and routes clicks on the finish button and
 * back icon to onViewClicked through debounced listeners. unbind clears those fields and
 * listeners, then hands off to the base class.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;

public class InterestSelectActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  private InterestSelectActivity target;

  private View tvSelectOkView;
  private View ivBackView;

  @UiThread
  public InterestSelectActivity_ViewBinding(InterestSelectActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestSelectActivity_ViewBinding(final InterestSelectActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvInterest = Utils.findRequiredViewAsType(source, R.id.rv_interest, "field 'rvInterest'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_ok, "field 'tvSelectOk' and method 'onViewClicked'");
    target.tvSelectOk = Utils.castView(view, R.id.tv_select_ok, "field 'tvSelectOk'", LinearLayout.class);
    tvSelectOkView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one burst of taps triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.select_count, "field 'tvNext'", TextView.class);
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
    InterestSelectActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvInterest = null;
    target.tvSelectOk = null;
    target.tvNext = null;

    // The listeners are removed so the views no longer call back into the activity.
    tvSelectOkView.setOnClickListener(null);
    tvSelectOkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
