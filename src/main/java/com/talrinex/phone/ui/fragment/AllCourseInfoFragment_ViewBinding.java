/*
 * Binds the views of the fragment's layout to the fragment's fields and wires its click handlers,
 * then undoes both on unbind. The constructor first lets the base binding bind its own views. It
 * then looks up each required view in the source hierarchy by resource id, casts it to the field's
 * type and stores it on the target; views that get a listener are also kept in private fields
 * here, so unbind can detach it. Clicks on the toolbar, close-tip and submit views go to
 * onViewClicked, while the twelve filter text views all go to OnTyleclick. Unbind clears the
 * target's fields and listeners and then calls the base unbind, and it may run only once per
 * binding.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;

/** @noinspection ConstantConditions */
public class AllCourseInfoFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  /**
   * Fragment whose fields this binding fills; it stays set until unbind, and null afterwards marks
   * the bindings as cleared so that a second unbind fails.
   */
  private AllCourseInfoFragment target;

  /**
   * Each of these view fields exists only so unbind can remove the click listener it installed,
   * since the listeners capture the target.
   */
  private View toolbarView;

  private View tvSelectOpenView;

  private View tvSelectAllView;

  private View tvCourseAllView;

  private View tvSelectVideoView;

  private View tvSelectVipView;

  private View tvSelectNormalView;

  private View tvSelectOpen1View;

  private View tvSelectAll1View;

  private View tvCourseAll1View;

  private View tvSelectVideo1View;

  private View tvSelectVip1View;

  private View tvSelectNormal1View;

  /**
   * The close-tip and submit views have no field on the fragment, so these two references are the
   * only way unbind can reach them.
   */
  private View closeTipView;

  private View goSubmitView;

  /**
   * Must run on the UI thread. Calling super first binds the base class's views before this class
   * fills its own; any required id missing from source makes the lookup throw, with the quoted
   * description naming the field or method in the message.
   */
  @UiThread
  public AllCourseInfoFragment_ViewBinding(final AllCourseInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    // Scratch reference reused for every view that needs both a field and a listener, so that one
    // lookup serves both.
    View view;
    target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottom_view, "field 'rlBottomView'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", TextView.class);
    // Looked up untyped first because the same view gets a listener; castView then checks it
    // against RelativeLayout and throws on a type mismatch instead of failing later.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    toolbarView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap calls the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the shared onViewClicked can tell toolbar,
        // close-tip and submit clicks apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_course = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tv_course'", TextView.class);
    target.llHideSelect = Utils.findRequiredViewAsType(source, R.id.ll_hide_select, "field 'llHideSelect'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    // All filter text views share OnTyleclick, so the fragment must branch on the passed view's
    // id; adding a new filter view means handling its id there too.
    view = Utils.findRequiredView(source, R.id.tv_select_open, "field 'tv_select_open' and method 'OnTyleclick'");
    target.tv_select_open = Utils.castView(view, R.id.tv_select_open, "field 'tv_select_open'", TextView.class);
    tvSelectOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'OnTyleclick'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_all, "field 'tvCourseAll' and method 'OnTyleclick'");
    target.tvCourseAll = Utils.castView(view, R.id.tv_course_all, "field 'tvCourseAll'", TextView.class);
    tvCourseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_video, "field 'tv_select_video' and method 'OnTyleclick'");
    target.tv_select_video = Utils.castView(view, R.id.tv_select_video, "field 'tv_select_video'", TextView.class);
    tvSelectVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_vip, "field 'tv_select_vip' and method 'OnTyleclick'");
    target.tv_select_vip = Utils.castView(view, R.id.tv_select_vip, "field 'tv_select_vip'", TextView.class);
    tvSelectVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_normal, "field 'tv_select_normal' and method 'OnTyleclick'");
    target.tv_select_normal = Utils.castView(view, R.id.tv_select_normal, "field 'tv_select_normal'", TextView.class);
    tvSelectNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    // The swipe layout has no listener here, so it is fetched already typed and needs no separate
    // field in this class.
    target.swipeDownView = Utils.findRequiredViewAsType(source, R.id.swipe_down_view, "field 'swipeDownView'", SwipeRefreshLayout.class);
    // The second group of filter views, with ids ending in 1, is wired to the same OnTyleclick
    // handler as the first group.
    view = Utils.findRequiredView(source, R.id.tv_select_open1, "field 'tv_select_open1' and method 'OnTyleclick'");
    target.tv_select_open1 = Utils.castView(view, R.id.tv_select_open1, "field 'tv_select_open1'", TextView.class);
    tvSelectOpen1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all1, "field 'tvSelectAll1' and method 'OnTyleclick'");
    target.tvSelectAll1 = Utils.castView(view, R.id.tv_select_all1, "field 'tvSelectAll1'", TextView.class);
    tvSelectAll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_all1, "field 'tvCourseAll1' and method 'OnTyleclick'");
    target.tvCourseAll1 = Utils.castView(view, R.id.tv_course_all1, "field 'tvCourseAll1'", TextView.class);
    tvCourseAll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_video1, "field 'tv_select_video1' and method 'OnTyleclick'");
    target.tv_select_video1 = Utils.castView(view, R.id.tv_select_video1, "field 'tv_select_video1'", TextView.class);
    tvSelectVideo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_vip1, "field 'tv_select_vip1' and method 'OnTyleclick'");
    target.tv_select_vip1 = Utils.castView(view, R.id.tv_select_vip1, "field 'tv_select_vip1'", TextView.class);
    tvSelectVip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    // Lookup order has no effect on the result, because each call searches the whole source
    // hierarchy independently.
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_normal1, "field 'tv_select_normal1' and method 'OnTyleclick'");
    target.tv_select_normal1 = Utils.castView(view, R.id.tv_select_normal1, "field 'tv_select_normal1'", TextView.class);
    tvSelectNormal1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTyleclick(p0);
      }
    });
    target.llayout_top = Utils.findRequiredViewAsType(source, R.id.llayout_top, "field 'llayout_top'", LinearLayout.class);
    // Bound for its click only; the description names just the method, so a missing view reports
    // the handler rather than a field.
    view = Utils.findRequiredView(source, R.id.iv_close_tip, "method 'onViewClicked'");
    closeTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit icon shares onViewClicked with the toolbar and close-tip views.
    view = Utils.findRequiredView(source, R.id.icon_go_submit, "method 'onViewClicked'");
    goSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every reference this binding created, in the reverse direction of the constructor: own
   * target fields, then own listeners, then the base class.
   */
  @Override
  public void unbind() {
    AllCourseInfoFragment target = this.target;
    // A repeated unbind, or one on a binding whose target is already gone, throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before any other clearing, so a later repeat call is rejected even if a
    // step below throws partway through.
    this.target = null;

    // Nulling the fields leaves the fragment holding no view references after unbinding, so code
    // touching them afterwards gets null rather than a stale view.
    target.rlBottomView = null;
    target.appbar = null;
    target.bottomLine = null;
    target.toolbar = null;
    target.tv_price = null;
    target.tv_course = null;
    target.llHideSelect = null;
    target.mRecyclerView = null;
    target.tv_select_open = null;
    target.tvSelectAll = null;
    target.tvCourseAll = null;
    target.tv_select_video = null;
    target.tv_select_vip = null;
    target.tv_select_normal = null;
    target.swipeDownView = null;
    target.tv_select_open1 = null;
    target.tvSelectAll1 = null;
    target.tvCourseAll1 = null;
    target.tv_select_video1 = null;
    target.tv_select_vip1 = null;
    target.collapsing = null;
    target.tv_select_normal1 = null;
    target.llayout_top = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the target; the local copy of target above keeps it usable during this method.
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    tvSelectOpenView.setOnClickListener(null);
    tvSelectOpenView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvCourseAllView.setOnClickListener(null);
    tvCourseAllView = null;
    tvSelectVideoView.setOnClickListener(null);
    tvSelectVideoView = null;
    tvSelectVipView.setOnClickListener(null);
    tvSelectVipView = null;
    tvSelectNormalView.setOnClickListener(null);
    tvSelectNormalView = null;
    tvSelectOpen1View.setOnClickListener(null);
    tvSelectOpen1View = null;
    tvSelectAll1View.setOnClickListener(null);
    tvSelectAll1View = null;
    tvCourseAll1View.setOnClickListener(null);
    tvCourseAll1View = null;
    tvSelectVideo1View.setOnClickListener(null);
    tvSelectVideo1View = null;
    tvSelectVip1View.setOnClickListener(null);
    tvSelectVip1View = null;
    tvSelectNormal1View.setOnClickListener(null);
    tvSelectNormal1View = null;
    closeTipView.setOnClickListener(null);
    closeTipView = null;
    goSubmitView.setOnClickListener(null);
    goSubmitView = null;

    // Base unbind runs last, once this class's own fields and listeners are cleared, and it clears
    // the views the base constructor bound.
    super.unbind();
  }
}
