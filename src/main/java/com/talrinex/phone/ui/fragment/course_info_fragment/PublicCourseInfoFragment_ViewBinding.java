/*
 * Connects a course-info fragment to the views in its inflated layout and routes their clicks back
 * to it, through the Butter Knife helpers. The constructor first lets the parent binding do its
 * lookups, then finds each required view in the source by resource id, checks its type, and stores
 * it in a field of the target. Nine clickable views get a listener that forwards to the target's
 * single onViewClicked method. unbind reverses all of this once, nulling the target's fields,
 * detaching every listener and then handing off to the parent.
 */
package com.talrinex.phone.ui.fragment.course_info_fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;
import com.talrinex.phone.customview.BrandMiddleTextView;
import com.talrinex.phone.customview.LongPressView;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.talrinex.phone.polyv.widget.CourseEvalutionRatingBar;

/**
 * The constructor creates the binding and unbind releases it; the object is single-use because
 * unbind fails on a second call.
 */
public class PublicCourseInfoFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  /**
   * Holds the fragment being bound; it is set to null in unbind, which marks the binding as
   * cleared.
   */
  private PublicCourseInfoFragment target;

  /**
   * These nine fields keep each clicked view so unbind can remove its listener. Three of them
   * (llCall, ivChatToTeacher, ivToTeacherList) have no matching field on the target, so this is
   * the only reference to those views.
   */
  private View tvBottomButtonClick;
  private View llLiveClick;
  private View lastWatchLayoutClick;
  private View ivBackClick;
  private View ivDownClick;
  private View ivShareClick;
  private View llCallClick;
  private View ivChatToTeacherClick;
  private View ivToTeacherListClick;

  /**
   * Must run on the main thread, because it reads the view hierarchy and attaches listeners.
   */
  @UiThread
  public PublicCourseInfoFragment_ViewBinding(final PublicCourseInfoFragment target, View source) {
    // The parent binding handles its own views before this class touches any of the target's
    // fields.
    super(target, source);

    // Saved so unbind can clear the same fragment later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // class. The quoted description names the field in that error.
    target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    View view;
    // Clickable views are looked up as plain Views first, so the same reference can be both cast
    // into the field and kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.tv_bottom_button, "field 'tvBottomButton' and method 'onViewClicked'");
    // castView checks the type on its own, so a layout that uses some other widget for this id
    // fails here.
    target.tvBottomButton = Utils.castView(view, R.id.tv_bottom_button, "field 'tvBottomButton'", LongPressView.class);
    tvBottomButtonClick = view;
    // The debouncing listener drops a repeated click that arrives before its re-enable step has
    // run on the main thread. A fast double tap therefore reaches onViewClicked only once. Every
    // clickable view shares that handler, so it must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These fields are bound by lookup only; the fragment reads and updates them but gets no
    // events from them through this binding.
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tvChapterTitle'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", BrandMiddleTextView.class);
    target.tv_free_tag = Utils.findRequiredViewAsType(source, R.id.tv_free_tag, "field 'tv_free_tag'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onViewClicked'");
    target.ll_live = Utils.castView(view, R.id.ll_live, "field 'll_live'", RelativeLayout.class);
    llLiveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_price_low = Utils.findRequiredViewAsType(source, R.id.tv_price_low, "field 'tv_price_low'", TextView.class);
    target.tv_only_one_price = Utils.findRequiredViewAsType(source, R.id.tv_only_one_price, "field 'tv_only_one_price'", BrandMiddleTextView.class);
    target.tv_only_one_price_layout = Utils.findRequiredViewAsType(source, R.id.tv_only_one_price_layout, "field 'tv_only_one_price_layout'", LinearLayout.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.last_watch_layout, "field 'lastWatchLayout' and method 'onViewClicked'");
    target.lastWatchLayout = Utils.castView(view, R.id.last_watch_layout, "field 'lastWatchLayout'", RelativeLayout.class);
    lastWatchLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id here differs from the field name, and the id alone decides which view lands in
    // the field. Renaming the id in the layout means changing it here as well.
    target.lastWatchTimeLayout = Utils.findRequiredViewAsType(source, R.id.rl_state_content, "field 'lastWatchTimeLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nextChapter = Utils.findRequiredViewAsType(source, R.id.rv_next_chapter, "field 'nextChapter'", RecyclerView.class);
    target.ll_bottom_content = Utils.findRequiredViewAsType(source, R.id.ll_bottom_content, "field 'll_bottom_content'", ShadowLayout.class);
    target.rvHomeWork = Utils.findRequiredViewAsType(source, R.id.rv_home_work, "field 'rvHomeWork'", RecyclerView.class);
    target.mShadowLayout = Utils.findRequiredViewAsType(source, R.id.ShadowLayout, "field 'mShadowLayout'", ShadowLayout.class);
    target.tagShixue = Utils.findRequiredViewAsType(source, R.id.tag_shixue, "field 'tagShixue'", TextView.class);
    target.lastWatchLivngLayout = Utils.findRequiredViewAsType(source, R.id.rl_live_tag1, "field 'lastWatchLivngLayout'", RelativeLayout.class);
    // Two indicators are bound from different ids (tabs and top_magicIndicator), and both stay
    // non-null until unbind.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.swipeDownView = Utils.findRequiredViewAsType(source, R.id.swipe_down_view, "field 'swipeDownView'", SwipeRefreshLayout.class);
    target.topMagicIndicator = Utils.findRequiredViewAsType(source, R.id.top_magicIndicator, "field 'topMagicIndicator'", MagicIndicator.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'tvName'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.apply_count, "field 'tvApply'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    ivDownClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three are kept as plain View with no cast, so any widget type is accepted for these
    // ids.
    target.tab_line = Utils.findRequiredView(source, R.id.tab_line, "field 'tab_line'");
    target.divider_evalution = Utils.findRequiredView(source, R.id.divider_evalution, "field 'divider_evalution'");
    target.layout_evalution = Utils.findRequiredView(source, R.id.layout_evalution, "field 'layout_evalution'");
    target.course_evalution_rating_bar = Utils.findRequiredViewAsType(source, R.id.course_evalution_rating_bar, "field 'course_evalution_rating_bar'", CourseEvalutionRatingBar.class);
    target.tv_course_evalution = Utils.findRequiredViewAsType(source, R.id.tv_course_evalution, "field 'tv_course_evalution'", TextView.class);
    target.normalPriceLayout = Utils.findRequiredViewAsType(source, R.id.rl_price_content, "field 'normalPriceLayout'", LinearLayout.class);
    target.miaoShaLayout = Utils.findRequiredViewAsType(source, R.id.rl_go_kill, "field 'miaoShaLayout'", RelativeLayout.class);
    // This view and the two after it only route clicks: the description lists a method but no
    // field, and the target gets no reference to them.
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'onViewClicked'");
    llCallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_to_teacher, "method 'onViewClicked'");
    ivChatToTeacherClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_teacher_list, "method 'onViewClicked'");
    ivToTeacherListClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the fragment's view references and listeners so the views can be freed. Only the
   * first call succeeds.
   */
  @Override
  public void unbind() {
    PublicCourseInfoFragment target = this.target;
    // A second unbind throws instead of passing silently, because the target reference was already
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step throws, the binding already counts as
    // released.
    this.target = null;

    // Every field set in the constructor is set back to null here. The fragment must not use them
    // after unbind, or it will hit a NullPointerException.
    target.llBottomButton = null;
    target.tvBottomButton = null;
    target.tvVideoTime = null;
    target.tvChapterTitle = null;
    target.tv_price = null;
    target.tv_free_tag = null;
    target.tv_title = null;
    target.ll_live = null;
    target.tv_price_low = null;
    target.tv_only_one_price = null;
    target.tv_only_one_price_layout = null;
    target.tv_teacher_name = null;
    target.lastWatchLayout = null;
    target.lastWatchTimeLayout = null;
    target.toolbar = null;
    target.collapsing = null;
    target.appbar = null;
    target.ivBack = null;
    target.nextChapter = null;
    target.ll_bottom_content = null;
    target.rvHomeWork = null;
    target.mShadowLayout = null;
    target.tagShixue = null;
    target.lastWatchLivngLayout = null;
    target.magicIndicator = null;
    target.viewpager = null;
    target.swipeDownView = null;
    target.topMagicIndicator = null;
    target.tvName = null;
    target.tvApply = null;
    target.ivDown = null;
    target.ivShare = null;
    target.tab_line = null;
    target.divider_evalution = null;
    target.layout_evalution = null;
    target.course_evalution_rating_bar = null;
    target.tv_course_evalution = null;
    target.normalPriceLayout = null;
    target.miaoShaLayout = null;

    // Detaching the listener drops the anonymous class's hold on the target through the view.
    // Nulling the stored field then drops this binding's hold on the view.
    tvBottomButtonClick.setOnClickListener(null);
    tvBottomButtonClick = null;
    llLiveClick.setOnClickListener(null);
    llLiveClick = null;
    lastWatchLayoutClick.setOnClickListener(null);
    lastWatchLayoutClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    ivDownClick.setOnClickListener(null);
    ivDownClick = null;
    ivShareClick.setOnClickListener(null);
    ivShareClick = null;
    llCallClick.setOnClickListener(null);
    llCallClick = null;
    ivChatToTeacherClick.setOnClickListener(null);
    ivChatToTeacherClick = null;
    ivToTeacherListClick.setOnClickListener(null);
    ivToTeacherListClick = null;

    // Runs last, so the parent releases its own bindings only after this class has finished with
    // the target's fields.
    super.unbind();
  }
}
