/*
 * Connects LiveCourseFragment2's list, header views and refresh layout to its layout, and routes
 * four clickable areas to the fragment's onViewClicked. It builds on
 * BaseStatus2Fragment_ViewBinding, whose constructor runs first and whose unbind runs last. Each
 * lookup fails with an error naming the field or method if the layout lacks the id.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;
import com.talrinex.phone.customview.PullToUPRefreshLayout;

public class LiveCourseFragment2_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  private LiveCourseFragment2 target;

  /**
   * The clickable areas are kept here so unbind can detach their listeners.
   */
  private View view2131363798;

  private View view2131362606;

  private View view2131362631;

  private View view2131362627;

  @UiThread
  public LiveCourseFragment2_ViewBinding(final LiveCourseFragment2 target, View source) {
    super(target, source);

    this.target = target;

    target.rvToDoList = Utils.findRequiredViewAsType(source, R.id.live_list, "field 'rvToDoList'", RecyclerView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    target.rlTopContent = Utils.findRequiredViewAsType(source, R.id.ll_top_content, "field 'rlTopContent'", LinearLayout.class);
    // v_bg_line is bound as a plain View, with no type cast.
    target.vBgLine = Utils.findRequiredView(source, R.id.v_bg_line, "field 'vBgLine'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", PullToUPRefreshLayout.class);
    // All four areas call the same onViewClicked and pass the clicked view, so the fragment must
    // tell them apart by that view. The debouncing listener drops a click that follows another too
    // closely.
    view2131363798 = Utils.findRequiredView(source, R.id.vip_out_layout, "method 'onViewClicked'");
    view2131363798.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131362606 = Utils.findRequiredView(source, R.id.ll_live_refresh, "method 'onViewClicked'");
    view2131362606.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131362631 = Utils.findRequiredView(source, R.id.ll_rili, "method 'onViewClicked'");
    view2131362631.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131362627 = Utils.findRequiredView(source, R.id.ll_refresh, "method 'onViewClicked'");
    view2131362627.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveCourseFragment2 target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvToDoList = null;
    target.ivVip = null;
    target.ivCalendar = null;
    target.tvCalendar = null;
    target.rlTopContent = null;
    target.vBgLine = null;
    target.mSwipeRefreshLayout = null;

    // Listeners are removed before the fields are dropped, so the views no longer hold callbacks
    // into the fragment.
    view2131363798.setOnClickListener(null);
    view2131363798 = null;
    view2131362606.setOnClickListener(null);
    view2131362606 = null;
    view2131362631.setOnClickListener(null);
    view2131362631 = null;
    view2131362627.setOnClickListener(null);
    view2131362627 = null;

    // Runs last, so the base binding releases its views after this class has released its own.
    super.unbind();
  }
}
