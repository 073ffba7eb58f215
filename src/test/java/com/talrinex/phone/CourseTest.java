package com.talrinex.phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talrinex.phone.base.BaseCourseDetailFragment;
import com.talrinex.phone.base.BaseVodCourseDetailFragment;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.OrderSureActivity;
import com.talrinex.phone.ui.activity.TeacherListActivity;
import com.talrinex.phone.ui.fragment.course_info.VideoCourseAfterBuyFragment;
import com.talrinex.phone.ui.fragment.course_info.VideoCourseBeforeBuyFragment;
import com.talrinex.phone.util.UIUtils;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.IFloatWindowImpl;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.talrinex.phone.polyv.fragment.VideoPlayerFragment;
import com.talrinex.phone.ui.activity.CourseVideoPlayActivity;
import com.talrinex.phone.ui.fragment.course_info_fragment.PublicCourseInfoFragment;
import com.talrinex.phone.service.BackStayService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The course page and watching a lesson, through the app's own screens against the
 * stand-in server and the video SDK stand-in.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseTest extends AppTest {

    /** A free video course, enrolled from its page; then its catalogue, teachers and share. */
    @Test
    public void enrolInFreeCourseThenCatalogueTeachersAndShare() {
        loginWithProfile("student2b", "pass3333");
        CourseInfoActivity page = openCourse("111");
        assertTrue(page(page) instanceof VideoCourseBeforeBuyFragment);
        TextView button = page.findViewById(R.id.tv_bottom_button);
        assertEquals("开始学习", button.getText().toString());

        button.performClick();
        assertTrue(waitFor(() -> page(page) instanceof VideoCourseAfterBuyFragment, 5000));
        // 2 chapters with 3 lessons, as the server lists them
        assertTrue(waitFor(() -> catalogue(page) != null && catalogue(page).getAdapter().getItemCount() >= 5, 5000));

        // the intro tab: the main teacher and the course's own description
        View intro = tab(page, "详情");
        assertEquals("李老师", ((TextView) intro.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertTrue(Shadows.shadowOf((WebView) ((ViewGroup) intro.findViewById(R.id.ll_conten)).getChildAt(0))
                .getLastLoadDataWithBaseURL().data.contains("结构化面试与试讲"));
        // related courses from the same subject; a tap opens that course's page
        RecyclerView related = tab(page, "推荐").findViewById(R.id.rv);
        assertTrue(waitFor(() -> related.getAdapter() != null && withTextEnding(related, "中学教师资格笔试") != null, 5000));
        rowOf(withTextEnding(related, "中学教师资格笔试")).performClick();
        assertEquals("109", nextStarted(page).getStringExtra(CourseInfoActivity.COURSES_ID));

        page.findViewById(R.id.iv_to_teacher_list).performClick();
        TeacherListActivity teachers = launch(TeacherListActivity.class, nextStarted(page));
        ListView list = teachers.lvTeacher;
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
        assertTrue(waitFor(() -> withTextEnding(list, "李老师") != null, 5000));
        rowOfText(list, "李老师").performClick();
        Intent chat = waitForStart(teachers);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());

        page.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.view_share_weixin).performClick();
        assertTrue(waitFor(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }

    /** An unbought priced course in a flash sale shows the sale price, and "buy" hands the sale on to the order. */
    @Test
    public void flashSaleCourseBuyHandsSaleOnToOrder() throws Exception {
        loginWithProfile("student1", "pass1234");
        CourseInfoActivity page = openCourse("106");
        assertTrue(page(page) instanceof VideoCourseBeforeBuyFragment);
        assertTrue(waitFor(() -> page.findViewById(R.id.rl_go_kill).getVisibility() == View.VISIBLE, 5000));
        assertEquals("99.00", ((TextView) page.findViewById(R.id.tv_kill_price_last)).getText().toString());
        TextView button = page.findViewById(R.id.tv_bottom_button);
        assertEquals("购买课程", button.getText().toString());

        button.performClick();
        Intent order = nextStarted(page);
        assertEquals(OrderSureActivity.class.getName(), order.getComponent().getClassName());
        JSONObject params = new JSONObject(order.getStringExtra("json"));
        assertEquals("106", params.getString("courseId"));
        assertEquals("3", params.getString("orderType"));
        assertEquals("9", params.getString("activityId"));
    }

    /** Without a login, "buy" on a priced course asks to log in and starts no order. */
    @Test
    public void buyWithoutLoginAsksToLogIn() {
        CourseInfoActivity page = openCourse("109");
        TextView button = page.findViewById(R.id.tv_bottom_button);
        assertEquals("购买课程", button.getText().toString());
        button.performClick();
        assertEquals(LoginMainActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertEquals(null, nextStarted(page));
    }

    /**
     * A lesson of a bought course plays, a pause reports its position through BackStayService,
     * the page then offers to continue there and resumes at it, and "next" plays the next lesson.
     */
    @Test
    public void watchLessonReportsProgressResumesAndGoesToNext() {
        loginWithProfile("student1", "pass1234");
        startBackStayService();
        CourseInfoActivity page = openCourse("105");
        lesson(page, "第一个程序").performClick();
        assertTrue(waitFor(() -> player(page) != null && player(page).videoView.isPlaying(), 5000));
        playFor(20);
        withTextEnding(page.getWindow().getDecorView(), "❚❚").performClick();
        assertTrue(!player(page).videoView.isPlaying());
        int paused = player(page).getCurrentPosition() / 1000 * 1000;
        idleFor(1000);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        CourseInfoActivity again = openCourse("105");
        assertEquals("继续学习", ((TextView) again.findViewById(R.id.tv_bottom_button)).getText().toString());
        assertEquals("第一个程序", ((TextView) again.findViewById(R.id.tv_chapter_title)).getText().toString());
        again.findViewById(R.id.last_watch_layout).performClick();
        assertTrue(waitFor(() -> player(again) != null && player(again).videoView.isPlaying(), 5000));
        int resumed = player(again).getCurrentPosition();
        assertTrue("resumed at " + resumed, resumed >= paused && resumed < paused + 5000);

        withTextEnding(again.getWindow().getDecorView(), "下一节").performClick();
        assertTrue(waitFor(() -> "即将为您播放\"变量与类型\"".equals(((TextView) again.findViewById(R.id.tv_next_vod_tip)).getText().toString())
                && player(again).videoView.isPlaying() && player(again).getCurrentPosition() < 5000, 5000));
    }

    /** After another course's page was opened on top, a lesson of the first course still plays on its page. */
    @Test
    public void lessonPlaysOnItsPageAfterAnotherCourseOpened() {
        loginWithProfile("student1", "pass1234");
        CourseInfoActivity page = openCourse("105");
        CourseInfoActivity other = openCourse("106");
        assertTrue(waitFor(() -> catalogue(page) != null && catalogue(other) != null, 5000));
        lesson(page, "第一个程序").performClick();
        assertTrue(waitFor(() -> player(page) != null && player(page).videoView.isPlaying(), 5000));
    }

    /** A trial lesson of an unbought course plays to its end; the next lesson is refused and the page asks to buy. */
    @Test
    public void trialPlaysToItsEndThenBuyIsOffered() {
        loginWithProfile("student1", "pass1234");
        CourseInfoActivity page = openCourse("106");
        page.findViewById(R.id.shixue_bt).performClick();
        assertTrue(waitFor(() -> player(page) != null && player(page).videoView.isPlaying(), 5000));
        playFor(61);
        // after the 3 s countdown the next lesson is asked for, and the server refuses it ("4")
        playFor(4);
        TextView tip = page.findViewById(R.id.tv_next_vod_tip);
        assertTrue(waitFor(() -> tip.getText().toString().startsWith("试学结束"), 5000));
        assertTrue(!player(page).videoView.isPlaying());

        View centre = page.findViewById(R.id.iv_center_play);
        assertEquals(View.VISIBLE, centre.getVisibility());
        centre.performClick();
        assertEquals(OrderSureActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    /** While a trial plays, choosing a lesson that is not a trial is refused ("4") and the trial goes on. */
    @Test
    public void nonTrialLessonOfUnboughtCourseIsRefused() {
        loginWithProfile("student1", "pass1234");
        CourseInfoActivity page = openCourse("109");
        page.findViewById(R.id.shixue_bt).performClick();
        assertTrue(waitFor(() -> player(page) != null && player(page).videoView.isPlaying(), 5000));
        withTextEnding(page.getWindow().getDecorView(), "下一节").performClick();
        assertTrue(waitFor(() -> "当前视频不是试学视频，请先购买课程".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(player(page).videoView.isPlaying());
        assertEquals(null, nextStarted(page));
    }

    /** Leaving the page while a lesson plays keeps it playing in the mini-player, which leads back to the page. */
    @Test
    public void backWhilePlayingKeepsLessonInMiniPlayer() {
        loginWithProfile("student1", "pass1234");
        CourseInfoActivity page = openCourse("105");
        lesson(page, "继承与多态").performClick();
        assertTrue(waitFor(() -> player(page) != null && player(page).videoView.isPlaying(), 5000));
        playFor(5);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        IFloatWindowImpl mini = FloatWindow.get("video");
        PolyvVideoView video = (PolyvVideoView) ((ViewGroup) mini.getView().findViewById(R.id.polyv_video_view)).getChildAt(0);
        assertTrue(video.isPlaying());
        playFor(5);
        int at = video.getCurrentPosition();
        mini.getView().performClick();
        mini.getView().findViewById(R.id.iv_go_play).performClick();
        Intent back = Shadows.shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        CourseInfoActivity again = launch(CourseInfoActivity.class, back);
        assertTrue(waitFor(() -> player(again) != null && player(again).videoView == video, 5000));
        assertTrue(video.isPlaying() && video.getCurrentPosition() >= at);
        assertEquals(null, FloatWindow.get("video"));
    }

    /** Near a lesson's end the page offers to rate it; every rule must get stars, and a lesson is rated once. */
    @Test
    public void rateLessonOnceNearItsEnd() {
        loginWithProfile("student1", "pass1234");
        CourseInfoActivity page = openCourse("105");
        lesson(page, "类与对象").performClick();
        assertTrue(waitFor(() -> player(page) != null && player(page).videoView.isPlaying(), 5000));
        View offer = page.findViewById(R.id.layout_evalution_tips);
        playFor(30);
        assertEquals(View.GONE, offer.getVisibility());
        playFor(20);
        assertEquals(View.VISIBLE, offer.getVisibility());
        page.findViewById(R.id.btn_tips_evalution).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ViewGroup rules = rating.findViewById(R.id.layout_evalution_items);
        assertEquals(3, rules.getChildCount());

        rating.findViewById(R.id.btn_evaluation).performClick();
        assertEquals("请对讲解清晰评分", ((TextView) rules.getChildAt(0).findViewById(R.id.tv_rating_error)).getText().toString());
        assertTrue(rating.isShowing());

        for (int i = 0; i < rules.getChildCount(); i++) {
            View stars = rules.getChildAt(i).findViewById(R.id.rating_bar);
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 5, 0));
        }
        rating.findViewById(R.id.btn_evaluation).performClick();
        // only a stored rating closes the dialog
        assertTrue(waitFor(() -> !rating.isShowing(), 5000));

        // played again, the lesson is not offered for rating a second time
        page.findViewById(R.id.iv_back).performClick();
        CourseInfoActivity again = openCourse("105");
        lesson(again, "类与对象").performClick();
        assertTrue(waitFor(() -> player(again) != null && player(again).videoView.isPlaying(), 5000));
        playFor(50);
        assertEquals(View.GONE, again.findViewById(R.id.layout_evalution_tips).getVisibility());
    }

    /**
     * A live course: its page is the public-course page; a replay the user may watch
     * opens the lesson player, and a replay of a course not bought leads to buying it.
     */
    @Test
    public void liveCourseReplayPlaysOnlyWhenAllowed() {
        loginWithProfile("student1", "pass1234");
        CourseInfoActivity page = openCourse("101");
        assertTrue(page(page) instanceof PublicCourseInfoFragment);
        chapterRow(page, "会计概述(回放)").performClick();
        Intent replay = waitForStart(page);
        assertEquals(CourseVideoPlayActivity.class.getName(), replay.getComponent().getClassName());
        CourseVideoPlayActivity player = launch(CourseVideoPlayActivity.class, replay);
        assertTrue(waitFor(() -> player.findViewById(R.id.polyv_video_view) != null
                && ((PolyvVideoView) player.findViewById(R.id.polyv_video_view)).isPlaying(), 5000));

        CourseInfoActivity other = openCourse("110");
        chapterRow(other, "长投(回放下)").performClick();
        assertEquals(OrderSureActivity.class.getName(), waitForStart(other).getComponent().getClassName());

        // the page's own way back to a course opens the course screen that holds it
        PublicCourseInfoFragment.startTop(other, "101");
        Intent top = waitForStart(other);
        assertEquals(CourseInfoActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("101", top.getStringExtra(CourseInfoActivity.COURSES_ID));
    }

    // ---- helpers ----

    static VideoPlayerFragment player(CourseInfoActivity activity) {
        BaseCourseDetailFragment page = page(activity);
        return page instanceof BaseVodCourseDetailFragment ? ((BaseVodCourseDetailFragment) page).getMPlayerFragment() : null;
    }

    /** Lets the stand-in player play on for this long (its clock is the main looper's). */
    static void playFor(int seconds) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Lets posted work run before the test's looper is dropped (ButterKnife re-enables clicks, a
     * static flag, through a posted runnable), closes what the test opened, and clears the state
     * that outlives a test: the mini-player, sticky events, the last click time.
     */
    @After
    public void settle() {
        idleFor(100);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        controllers.clear();
        if (backStay != null) {
            backStay.destroy();
        }
        UIUtils.destroyFloatWindow();
        EventBus.getDefault().removeAllStickyEvents();
        // the looper clock starts again in the next test; a click time from this one would read as "just now"
        ReflectionHelpers.setStaticField(UIUtils.class, "sLastClickTime", 0L);
    }

    private static final List<ActivityController<?>> controllers = new ArrayList<>();
    private ServiceController<BackStayService> backStay;

    /**
     * The service MainActivity starts, as the system would create it, on a phone whose network is
     * mobile data (Robolectric's default network has no type name, which a phone always gives).
     */
    void startBackStayService() {
        onNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        backStay = Robolectric.buildService(BackStayService.class).create();
    }

    /** The phone's network: ConnectivityManager.TYPE_MOBILE / "MOBILE" or TYPE_WIFI / "WIFI". */
    public static void onNetwork(int type, String name) {
        ConnectivityManager manager = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", name);
        Shadows.shadowOf(manager).setActiveNetworkInfo(info);
    }

    /** Starts an activity as the system would for the intent; it is closed after the test. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idleFor(100);
        return controller.get();
    }

    /** The course page as a tap in a course list opens it, once its detail fragment is chosen. */
    static CourseInfoActivity openCourse(String courseId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CourseInfoActivity.class);
        intent.putExtra(CourseInfoActivity.COURSES_ID, courseId);
        CourseInfoActivity page = launch(CourseInfoActivity.class, intent);
        assertTrue(waitFor(() -> page(page) != null && page.findViewById(R.id.tv_bottom_button) != null
                && ((TextView) page.findViewById(R.id.tv_bottom_button)).getText().length() > 0, 5000));
        return page;
    }

    static BaseCourseDetailFragment page(CourseInfoActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseCourseDetailFragment && f.isAdded()) {
                return (BaseCourseDetailFragment) f;
            }
        }
        return null;
    }

    static RecyclerView catalogue(CourseInfoActivity activity) {
        BaseCourseDetailFragment page = page(activity);
        if (page == null || page.getCatelogFragment() == null || page.getCatelogFragment().getView() == null) {
            return null;
        }
        RecyclerView list = page.getCatelogFragment().getView().findViewById(R.id.lv_chapter);
        return list.getAdapter() == null ? null : list;
    }

    /** The catalogue row of this lesson, as a user sees it after scrolling the page up to the catalogue tab. */
    static View lesson(CourseInfoActivity page, String name) {
        assertTrue(waitFor(() -> catalogue(page) != null, 5000));
        tab(page, "目录");
        return rowIn(catalogue(page), name);
    }

    /** Taps the row of this list view that shows the text, as a touch on it does. */
    public static void tapRow(android.widget.AbsListView list, String text) {
        View row = withTextEnding(list, text);
        assertNotNull(text, row);
        row = rowOf(row);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The clickable row (a view with a click listener) around the view showing this text. */
    public static View rowOfText(View root, String text) {
        View view = withTextEnding(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list row holding this view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A row of the live course's chapter list (目录 tab). */
    static View chapterRow(CourseInfoActivity page, String name) {
        RecyclerView list = tab(page, "目录").findViewById(R.id.rv_course_chapter);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 5000));
        return rowIn(list, name);
    }

    /** The row of this list showing the text, scrolled to as a user would. */
    static View rowIn(RecyclerView list, String name) {
        View row = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && row == null; i++) {
            list.scrollToPosition(i);
            idleFor(50);
            row = withTextEnding(list, name);
        }
        assertNotNull(name, row);
        return rowOf(row);
    }

    static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted(activity)) != null, 5000));
        return next[0];
    }

    /** The page of this tab, shown as a tap on the tab shows it. */
    static View tab(CourseInfoActivity page, String title) {
        ((AppBarLayout) page.findViewById(R.id.appbar)).setExpanded(false, false);
        ViewPager pager = page.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
                idleFor(100);
                return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The first view under root showing this text (or ending with it, as numbered rows do). */
    static View withTextEnding(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().endsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withTextEnding(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
