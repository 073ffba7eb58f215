/*
 * Binds PublicCourseInfoActivity's header, pager, player and bottom-bar views after the base class
 * has bound its own fields. It sends clicks on five views (play, share, bottom button, call and
 * down) to the activity's single onViewClicked, which receives the clicked view. unbind nulls this
 * class's fields, detaches the five listeners and then calls super.unbind, so the base fields are
 * cleared last. A second unbind throws.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;
import com.talrinex.phone.customview.LongPressView;
import com.talrinex.phone.customview.scollTab.MagicIndicator;

/**
 * Binds PublicCourseInfoActivity's views and its onViewClicked targets from its layout.
 */
public class PublicCourseInfoActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  /**
   * A separate reference from the base class's target, so each level checks and clears its own
   * binding.
   */
  private PublicCourseInfoActivity target;

  /**
   * These five views are kept only so unbind can remove their click listeners.
   */
  private View tvBottomButtonView;

  private View llCallView;

  private View ivShareView;

  private View ivPlayView;

  private View ivDownView;


  @UiThread
  public PublicCourseInfoActivity_ViewBinding(PublicCourseInfoActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicCourseInfoActivity_ViewBinding(final PublicCourseInfoActivity target, View source) {
    // The base binding runs first, so its fields are set before this class's.
    super(target, source);

    this.target = target;

    View view;
    // Every required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The play, share, bottom button, call and down views all share onViewClicked, which gets the
    // clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    // Debouncing drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    target.swipeDownView = Utils.findRequiredViewAsType(source, R.id.swipe_down_view, "field 'swipeDownView'", SwipeRefreshLayout.class);
    target.cardView1 = Utils.findRequiredViewAsType(source, R.id.card_view1, "field 'cardView1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_button, "field 'tvBottomButton' and method 'onViewClicked'");
    // The layout must declare this view as LongPressView, or castView throws.
    target.tvBottomButton = Utils.castView(view, R.id.tv_bottom_button, "field 'tvBottomButton'", LongPressView.class);
    tvBottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deviderTop = Utils.findRequiredViewAsType(source, R.id.devider_top, "field 'deviderTop'", ImageView.class);
    // Bound as a plain View because no widget-specific calls are needed on it.
    target.vTopTip = Utils.findRequiredViewAsType(source, R.id.v_top_tip, "field 'vTopTip'", View.class);
    target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNextTime = Utils.findRequiredViewAsType(source, R.id.tv_next_time, "field 'tvNextTime'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rlPriceContent = Utils.findRequiredViewAsType(source, R.id.rl_price_content, "field 'rlPriceContent'", RelativeLayout.class);
    target.tvNextChapter = Utils.findRequiredViewAsType(source, R.id.tv_next_chapter, "field 'tvNextChapter'", TextView.class);
    target.llNextCourse = Utils.findRequiredViewAsType(source, R.id.ll_next_course, "field 'llNextCourse'", LinearLayout.class);
    target.llLiveChapter = Utils.findRequiredViewAsType(source, R.id.ll_live_chapter, "field 'llLiveChapter'", LinearLayout.class);
    target.tvLiveChapter = Utils.findRequiredViewAsType(source, R.id.tv_live_chapter, "field 'tvLiveChapter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublicCourseInfoActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a re-entrant unbind also throws.
    this.target = null;

    target.backdrop = null;
    target.title = null;
    target.tabs = null;
    target.viewpager = null;
    target.collapsing = null;
    target.appbar = null;
    target.ivBack = null;
    target.ivPlay = null;
    target.ivShare = null;
    target.rlPlay = null;
    target.swipeDownView = null;
    target.cardView1 = null;
    target.tvBottomButton = null;
    target.llCall = null;
    target.deviderTop = null;
    target.vTopTip = null;
    target.llBottomButton = null;
    target.tvPrice = null;
    target.tvName = null;
    target.tvNextTime = null;
    target.tvApply = null;
    target.llBottom = null;
    target.rlPriceContent = null;
    target.tvNextChapter = null;
    target.llNextCourse = null;
    target.llLiveChapter = null;
    target.tvLiveChapter = null;
    target.ivDown = null;

    // Detaching the listeners releases the anonymous classes that reference the activity.
    tvBottomButtonView.setOnClickListener(null);
    tvBottomButtonView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;

    // Called last, so the base fields are cleared after this class's own.
    super.unbind();
  }
}
