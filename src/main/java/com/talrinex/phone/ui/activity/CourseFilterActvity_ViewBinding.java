/*
 * Connects CourseFilterActvity to its layout: the constructor fills the two text views, the filter
 * icon, the grid and the refresh layout, and sends taps on the filter icon to clickFilterIcon;
 * unbind reverses this and then lets the base binding clear its own fields.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;

public class CourseFilterActvity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  private CourseFilterActvity target;

  private View view2131362393;

  @UiThread
  public CourseFilterActvity_ViewBinding(CourseFilterActvity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseFilterActvity_ViewBinding(final CourseFilterActvity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    target.tv_filter_title = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tv_filter_title'", TextView.class);
    // The icon is found once as a plain View for the listener, then cast to ImageView for the
    // field; castView throws if the type differs.
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'iv_filter' and method 'clickFilterIcon'");
    target.iv_filter = Utils.castView(view, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    // Kept so unbind can remove the click listener from this view.
    view2131362393 = view;
    // Debounced, so a fast second tap does not call clickFilterIcon again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilterIcon();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseFilterActvity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_filter = null;
    target.tv_filter_title = null;
    target.iv_filter = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    view2131362393.setOnClickListener(null);
    view2131362393 = null;

    super.unbind();
  }
}
