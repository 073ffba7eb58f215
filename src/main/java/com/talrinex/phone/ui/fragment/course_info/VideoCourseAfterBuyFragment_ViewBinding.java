/*
 * Binds VideoCourseAfterBuyFragment's views to its fields and routes clicks on nine views to its
 * onViewClicked. The constructor first lets the superclass binding run with the same target and
 * source. It then looks up each field by id and attaches a debouncing click listener wherever a
 * method is bound, keeping each clicked view in a field. unbind reverses this: it nulls the
 * fragment's fields, detaches every listener it set, and calls the superclass unbind last.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.talrinex.phone.customview.LongPressView;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.talrinex.phone.polyv.widget.CourseEvalutionRatingBar;

/**
 * Extends the base binding so that one unbind call clears both this class's bindings and the
 * superclass's.
 */
public class VideoCourseAfterBuyFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
    /**
     * Null after unbind, and a second unbind checks this and throws.
     */
    private VideoCourseAfterBuyFragment target;

    /**
     * Each click-bound view is kept here because unbind needs the same instance to remove its
     * listener. Views bound only as fields need no such copy.
     */
    private View view2131362384;
    private View view2131362331;
    private View view2131362464;
    private View view2131363356;
    private View view2131362350;
    private View view2131362483;
    private View view2131362443;
    private View view2131362569;
    private View view2131362502;

    /**
     * Every lookup throws IllegalStateException with the quoted description when the id is absent
     * from source, so the layout must contain each of these ids.
     */
    @UiThread
    public VideoCourseAfterBuyFragment_ViewBinding(final VideoCourseAfterBuyFragment target, View source) {
        // The superclass binds first, with the same target and source.
        super(target, source);

        this.target = target;

        // Reused for each click-bound view, which is looked up, cast into a field if it has one,
        // stored for unbind, then given a listener.
        View view;
        // Field-only views use findRequiredViewAsType, which finds the view and checks its type in
        // one call.
        target.playContent = Utils.findRequiredViewAsType(source, R.id.rl_play_content, "field 'playContent'", RelativeLayout.class);
        target.playFrame = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'playFrame'", FrameLayout.class);
        target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
        target.apply_count = Utils.findRequiredViewAsType(source, R.id.apply_count, "field 'apply_count'", TextView.class);
        target.tv_chapter_title = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tv_chapter_title'", TextView.class);
        target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
        target.lastWatchLivngLayout = Utils.findRequiredViewAsType(source, R.id.rl_live_tag, "field 'lastWatchLivngLayout'", RelativeLayout.class);
        target.lastWatchTimeLayout = Utils.findRequiredViewAsType(source, R.id.rl_state_content, "field 'lastWatchTimeLayout'", RelativeLayout.class);
        // Looked up as a plain View first, because the same instance feeds both the field and the
        // click listener. castView then checks that it is a ShadowLayout and throws if it is not.
        view = Utils.findRequiredView(source, R.id.last_watch_layout, "field 'last_watch_layout' and method 'onViewClicked'");
        target.last_watch_layout = Utils.castView(view, R.id.last_watch_layout, "field 'last_watch_layout'", ShadowLayout.class);
        view2131362502 = view;
        // DebouncingOnClickListener drops a repeat click fired in quick succession and then calls
        // doClick. doClick forwards the clicked view, so onViewClicked must tell the nine sources
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.last_watch_layout_only = Utils.findRequiredViewAsType(source, R.id.last_watch_layout_only, "field 'last_watch_layout_only'", RelativeLayout.class);
        target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
        // Bound as a plain View, so no type check is made, which is also the case for
        // divider_evalution and layout_evalution.
        target.tab_line = Utils.findRequiredView(source, R.id.tab_line, "field 'tab_line'");
        target.rvHomeWork = Utils.findRequiredViewAsType(source, R.id.rv_home_work, "field 'rvHomeWork'", RecyclerView.class);
        target.course_fuwu = Utils.findRequiredViewAsType(source, R.id.course_fuwu, "field 'course_fuwu'", TextView.class);
        // Follows the same pattern as last_watch_layout, but checks for an ImageView before
        // storing it.
        view = Utils.findRequiredView(source, R.id.iv_chat_to_teacher, "field 'iv_chat_to_teacher' and method 'onViewClicked'");
        target.iv_chat_to_teacher = Utils.castView(view, R.id.iv_chat_to_teacher, "field 'iv_chat_to_teacher'", ImageView.class);
        view2131362350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_to_message = Utils.findRequiredViewAsType(source, R.id.ll_to_message, "field 'll_to_message'", LinearLayout.class);
        // swipeDownView is only bound here, and this binding attaches no refresh listener to it.
        target.swipeDownView = Utils.findRequiredViewAsType(source, R.id.swipe_down_view, "field 'swipeDownView'", SwipeRefreshLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MagicIndicator.class);
        target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabsLayout'", FrameLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
        target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
        // Only the ordinary click of this LongPressView is wired here, and it goes to the same
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_bottom_button, "field 'tvBottomButton' and method 'onViewClicked'");
        target.tvBottomButton = Utils.castView(view, R.id.tv_bottom_button, "field 'tvBottomButton'", LongPressView.class);
        view2131363356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.titleHide = Utils.findRequiredViewAsType(source, R.id.rl_title_hide, "field 'titleHide'", RelativeLayout.class);
        target.divider_evalution = Utils.findRequiredView(source, R.id.divider_evalution, "field 'divider_evalution'");
        target.layout_evalution = Utils.findRequiredView(source, R.id.layout_evalution, "field 'layout_evalution'");
        target.course_evalution_rating_bar = Utils.findRequiredViewAsType(source, R.id.course_evalution_rating_bar, "field 'course_evalution_rating_bar'", CourseEvalutionRatingBar.class);
        target.tv_course_evalution = Utils.findRequiredViewAsType(source, R.id.tv_course_evalution, "field 'tv_course_evalution'", TextView.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_Layout, "field 'mBottomLayout'", CoordinatorLayout.class);
        // From here on, the views have no field in the fragment. Each is looked up only to attach
        // the click listener, which is why its description names just the method.
        view = Utils.findRequiredView(source, R.id.iv_down, "method 'onViewClicked'");
        view2131362384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        view2131362464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_call, "method 'onViewClicked'");
        view2131362569 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "method 'onViewClicked'");
        view2131362443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_back also goes to onViewClicked, so what happens on back is decided inside the
        // fragment's handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131362331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_to_teacher_list, "method 'onViewClicked'");
        view2131362483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * target is cleared first so a repeated call fails fast. Fragment fields and listeners are
     * cleared next, and the superclass unbind runs last, the reverse of construction, where it ran
     * first.
     */
    @Override
    public void unbind() {
        VideoCourseAfterBuyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field becomes null, so fragment code that reads them after unbind gets a
        // NullPointerException.
        target.playContent = null;
        target.playFrame = null;
        target.course_name = null;
        target.apply_count = null;
        target.tv_chapter_title = null;
        target.tv_video_time = null;
        target.lastWatchLivngLayout = null;
        target.lastWatchTimeLayout = null;
        target.last_watch_layout = null;
        target.last_watch_layout_only = null;
        target.tv_teacher_name = null;
        target.tab_line = null;
        target.rvHomeWork = null;
        target.course_fuwu = null;
        target.iv_chat_to_teacher = null;
        target.ll_to_message = null;
        target.swipeDownView = null;
        target.tabs = null;
        target.tabsLayout = null;
        target.appbar = null;
        target.llBottomButton = null;
        target.title_layout = null;
        target.tvBottomButton = null;
        target.viewpager = null;
        target.ivCover = null;
        target.titleHide = null;
        target.divider_evalution = null;
        target.layout_evalution = null;
        target.course_evalution_rating_bar = null;
        target.tv_course_evalution = null;
        target.mBottomLayout = null;

        // Each stored view loses its listener before its field is dropped, so a late click can no
        // longer reach the fragment through this binding.
        view2131362502.setOnClickListener(null);
        view2131362502 = null;
        view2131362350.setOnClickListener(null);
        view2131362350 = null;
        view2131363356.setOnClickListener(null);
        view2131363356 = null;
        view2131362384.setOnClickListener(null);
        view2131362384 = null;
        view2131362464.setOnClickListener(null);
        view2131362464 = null;
        view2131362569.setOnClickListener(null);
        view2131362569 = null;
        view2131362443.setOnClickListener(null);
        view2131362443 = null;
        view2131362331.setOnClickListener(null);
        view2131362331 = null;
        view2131362483.setOnClickListener(null);
        view2131362483 = null;

        // Releases what the superclass constructor bound, last, mirroring the order in which the
        // constructor called it first.
        super.unbind();
    }
}
