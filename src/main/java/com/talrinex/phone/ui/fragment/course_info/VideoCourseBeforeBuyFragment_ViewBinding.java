/*
 * Connects a course-detail fragment to its layout: the constructor looks up each view id under the
 * given root, stores the views in fields of VideoCourseBeforeBuyFragment, and routes clicks on
 * nine views to the fragment's single onViewClicked handler. The parent binding runs first, so its
 * fields are set before these. unbind reverses the work in the opposite order: it clears the
 * fragment's fields, detaches every click listener this binding set, and only then lets the parent
 * binding clear its own. The binding holds the fragment between the two calls, and unbind may
 * succeed only once.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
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
import com.talrinex.phone.customview.ViewGroupListView;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.talrinex.phone.polyv.widget.CourseEvalutionRatingBar;

/**
 * Each View field below keeps a reference to one view that has a click listener, because unbind
 * must reach that view again to detach the listener. Some of these views also have a typed field
 * on the fragment, but unbind clears those fields before it detaches the listeners.
 */
public class VideoCourseBeforeBuyFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private VideoCourseBeforeBuyFragment target;

  private View shixueBtView;
  private View ivChatToTeacherView;
  private View ivDownView;
  private View tvBottomButtonView;
  private View ivShareView;
  private View llCallView;
  private View ivPlayView;
  private View ivBackView;
  private View ivToTeacherListView;

  @UiThread
  public VideoCourseBeforeBuyFragment_ViewBinding(final VideoCourseBeforeBuyFragment target,
      View source) {
    // The parent binding is built from the same fragment and root view, so its lookups run before
    // any lookup in this class.
    super(target, source);

    this.target = target;

    // One scratch variable is reused for every clickable view, and each value is copied into its
    // own field before the variable is reassigned.
    View view;
    // Each lookup searches the subtree under source by id and casts the result to the stated
    // class. If the id is missing or the view has a different type, ButterKnife raises an error
    // whose message includes the quoted description. One missing id in the layout therefore stops
    // the whole binding.
    target.playContent = Utils.findRequiredViewAsType(source, R.id.rl_play_content, "field 'playContent'", RelativeLayout.class);
    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.tag_shixue = Utils.findRequiredViewAsType(source, R.id.tag_shixue, "field 'tag_shixue'", TextView.class);
    target.tv_free_tag = Utils.findRequiredViewAsType(source, R.id.tv_free_tag, "field 'tv_free_tag'", TextView.class);
    target.tv_only_one_price = Utils.findRequiredViewAsType(source, R.id.tv_only_one_price, "field 'tv_only_one_price'", BrandMiddleTextView.class);
    target.tv_only_one_price_layout = Utils.findRequiredViewAsType(source, R.id.tv_only_one_price_layout, "field 'tv_only_one_price_layout'", LinearLayout.class);
    // A view that needs both a field and a click handler is found once as a plain View and then
    // cast with castView. The untyped reference is kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.shixue_bt, "field 'shixue_bt' and method 'onViewClicked'");
    target.shixue_bt = Utils.castView(view, R.id.shixue_bt, "field 'shixue_bt'", LinearLayout.class);
    shixueBtView = view;
    // Every listener passes the clicked view to the same onViewClicked method, so the fragment has
    // to tell the sources apart, presumably by view id. The debouncing base class ignores clicks
    // that arrive while an earlier click is still being debounced, which stops a quick double tap
    // from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.play_bt_layout = Utils.findRequiredViewAsType(source, R.id.play_bt_layout, "field 'play_bt_layout'", LinearLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", BrandMiddleTextView.class);
    target.tv_price_low = Utils.findRequiredViewAsType(source, R.id.tv_price_low, "field 'tv_price_low'", TextView.class);
    target.apply_count = Utils.findRequiredViewAsType(source, R.id.apply_count, "field 'apply_count'", TextView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.course_fuwu = Utils.findRequiredViewAsType(source, R.id.course_fuwu, "field 'course_fuwu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_chat_to_teacher, "field 'iv_chat_to_teacher' and method 'onViewClicked'");
    target.iv_chat_to_teacher = Utils.castView(view, R.id.iv_chat_to_teacher, "field 'iv_chat_to_teacher'", ImageView.class);
    ivChatToTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onViewClicked'");
    target.iv_down = Utils.castView(view, R.id.iv_down, "field 'iv_down'", ImageView.class);
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_to_message = Utils.findRequiredViewAsType(source, R.id.ll_to_message, "field 'll_to_message'", LinearLayout.class);
    // tab_line, divider_evalution and layout_evalution are bound as plain View. They have no cast,
    // so any view type under these ids is accepted.
    target.tab_line = Utils.findRequiredView(source, R.id.tab_line, "field 'tab_line'");
    target.mShiXueListView = Utils.findRequiredViewAsType(source, R.id.shixue_list, "field 'mShiXueListView'", ViewGroupListView.class);
    target.swipeDownView = Utils.findRequiredViewAsType(source, R.id.swipe_down_view, "field 'swipeDownView'", SwipeRefreshLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabsLayout'", FrameLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    target.normalPriceLayout = Utils.findRequiredViewAsType(source, R.id.rl_price_content, "field 'normalPriceLayout'", LinearLayout.class);
    target.miaoShaLayout = Utils.findRequiredViewAsType(source, R.id.rl_go_kill, "field 'miaoShaLayout'", RelativeLayout.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    // The bottom button is a LongPressView, but only a normal click listener is attached here.
    view = Utils.findRequiredView(source, R.id.tv_bottom_button, "field 'tvBottomButton' and method 'onViewClicked'");
    target.tvBottomButton = Utils.castView(view, R.id.tv_bottom_button, "field 'tvBottomButton'", LongPressView.class);
    tvBottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.titleHide = Utils.findRequiredViewAsType(source, R.id.rl_title_hide, "field 'titleHide'", RelativeLayout.class);
    target.mShadowLayout = Utils.findRequiredViewAsType(source, R.id.ShadowLayout, "field 'mShadowLayout'", ShadowLayout.class);
    target.divider_evalution = Utils.findRequiredView(source, R.id.divider_evalution, "field 'divider_evalution'");
    target.layout_evalution = Utils.findRequiredView(source, R.id.layout_evalution, "field 'layout_evalution'");
    target.course_evalution_rating_bar = Utils.findRequiredViewAsType(source, R.id.course_evalution_rating_bar, "field 'course_evalution_rating_bar'", CourseEvalutionRatingBar.class);
    target.tv_course_evalution = Utils.findRequiredViewAsType(source, R.id.tv_course_evalution, "field 'tv_course_evalution'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_Layout, "field 'mBottomLayout'", CoordinatorLayout.class);
    // The five views from here to the end of the constructor take clicks but get no field on the
    // fragment. Only this binding's own field keeps each of them reachable.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'onViewClicked'");
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'onViewClicked'");
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_teacher_list, "method 'onViewClicked'");
    ivToTeacherListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind must run on the same binding that was constructed. After it returns, every field on the
   * fragment listed here is null, so fragment code that runs afterwards must not use them.
   */
  @Override
  public void unbind() {
    // The fragment is copied to a local variable before this.target is cleared, so the rest of the
    // method can still reach it.
    VideoCourseBeforeBuyFragment target = this.target;
    // A second call fails at once. This stops the listener fields below, which are already null by
    // then, from being used a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null in the same order the constructor set them. This lets the
    // fragment's views be collected while the fragment object itself stays alive.
    target.playContent = null;
    target.course_name = null;
    target.tag_shixue = null;
    target.tv_free_tag = null;
    target.tv_only_one_price = null;
    target.tv_only_one_price_layout = null;
    target.shixue_bt = null;
    target.play_bt_layout = null;
    target.tv_price = null;
    target.tv_price_low = null;
    target.apply_count = null;
    target.tv_teacher_name = null;
    target.course_fuwu = null;
    target.iv_chat_to_teacher = null;
    target.iv_down = null;
    target.ll_to_message = null;
    target.tab_line = null;
    target.mShiXueListView = null;
    target.swipeDownView = null;
    target.tabs = null;
    target.tabsLayout = null;
    target.appbar = null;
    target.llBottomButton = null;
    target.normalPriceLayout = null;
    target.miaoShaLayout = null;
    target.title_layout = null;
    target.tvBottomButton = null;
    target.viewpager = null;
    target.ivCover = null;
    target.titleHide = null;
    target.mShadowLayout = null;
    target.divider_evalution = null;
    target.layout_evalution = null;
    target.course_evalution_rating_bar = null;
    target.tv_course_evalution = null;
    target.mBottomLayout = null;

    // Each anonymous listener holds the final target parameter. If the listener stayed on its
    // view, the view would keep the fragment reachable even after the fields above are cleared.
    shixueBtView.setOnClickListener(null);
    shixueBtView = null;
    ivChatToTeacherView.setOnClickListener(null);
    ivChatToTeacherView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    tvBottomButtonView.setOnClickListener(null);
    tvBottomButtonView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivToTeacherListView.setOnClickListener(null);
    ivToTeacherListView = null;

    // The parent binding is cleared last, which reverses the order used in the constructor.
    super.unbind();
  }
}
