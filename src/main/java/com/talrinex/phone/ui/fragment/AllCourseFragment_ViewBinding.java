/*
 * Binds AllCourseFragment's views by id in the constructor and clears them in unbind. Each of the
 * three tab views also gets a debounced click listener that calls OnTyleclick, and the views are
 * kept so unbind can remove those listeners.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;
import com.talrinex.phone.customview.PullToUPRefreshLayout;

public class AllCourseFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private AllCourseFragment target;

  private View vipView;
  private View videoView;
  private View openView;

  @UiThread
  public AllCourseFragment_ViewBinding(final AllCourseFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", PullToUPRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_open, "field 'tv_select_open' and method 'OnTyleclick'");
    target.tv_select_open = Utils.castView(view, R.id.tv_select_open, "field 'tv_select_open'", TextView.class);
    openView = view;
    // All three tab listeners call the same method; OnTyleclick tells the tabs apart by view id.
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick( p0 );
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_video, "field 'tv_select_video' and method 'OnTyleclick'");
    target.tv_select_video = Utils.castView(view, R.id.tv_select_video, "field 'tv_select_video'", TextView.class);
    videoView = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick( p0 );
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_vip, "field 'tv_select_vip' and method 'OnTyleclick'");
    target.tv_select_vip = Utils.castView(view, R.id.tv_select_vip, "field 'tv_select_vip'", TextView.class);
    vipView = view;
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick( p0 );
      }
    });
    target.llayoutTop = Utils.findRequiredViewAsType(source, R.id.llayout_top, "field 'llayoutTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllCourseFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tv_select_open = null;
    target.tv_select_video = null;
    target.tv_select_vip = null;
    target.llayoutTop = null;

    // Listeners are detached before the view references are dropped and before the parent unbinds
    // its own fields.
    vipView.setOnClickListener(null);
    vipView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    openView.setOnClickListener(null);
    openView = null;

    super.unbind();
  }
}
