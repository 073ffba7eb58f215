/*
 * Wires HomeRecommendActivity's views into its fields and routes its clicks, looking each id up
 * under one root view. The constructor assigns the title, next label, list, load-more label and
 * scroll view, and sends clicks on the next and back views to onViewClicked through debounced
 * listeners. unbind reverses this once, and the super calls let the base binding handle the parent
 * activity's views.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;
import com.talrinex.phone.customview.SmartScrollView;

public class HomeRecommendActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  /**
   * Held only so unbind can clear the activity's fields; it becomes null after unbind, which marks
   * the binding as used up.
   */
  private HomeRecommendActivity target;

  private View tvNextView;

  /**
   * The back view has no field on the activity, so this is the only reference kept for unbind to
   * remove its listener.
   */
  private View ivBackView;

  @UiThread
  public HomeRecommendActivity_ViewBinding(HomeRecommendActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeRecommendActivity_ViewBinding(final HomeRecommendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_next backs both a field and a click handler, so it is found once and then cast; a missing
    // id throws using the quoted description.
    View view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.loadMoreDesc = Utils.findRequiredViewAsType(source, R.id.load_more_desc, "field 'loadMoreDesc'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", SmartScrollView.class);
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
    HomeRecommendActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNext = null;
    target.mRecyclerView = null;
    target.loadMoreDesc = null;
    target.mScrollView = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
