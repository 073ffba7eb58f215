package com.talrinex.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.talrinex.phone.api.module.AccountUser;
import com.talrinex.phone.api.module.AccountUserNew;
import com.talrinex.phone.base.BaseCourseDetailFragment;
import com.talrinex.phone.core.account.presenter.LoginAccountPresenter;
import com.talrinex.phone.core.account.view.LoginView;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.OrderSureActivity;
import com.talrinex.phone.ui.activity.TeacherListActivity;
import com.talrinex.phone.ui.fragment.course_info.VideoCourseAfterBuyFragment;
import com.talrinex.phone.ui.fragment.course_info.VideoCourseBeforeBuyFragment;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import com.talrinex.phone.polyv.fragment.VideoPlayerFragment;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * C1 the course page and C2 watching a lesson, through the app's own screens against the
 * stand-in server and the video SDK stand-in.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CourseTest extends AppTest {

    /** C1: a free video course, enrolled from its page; then its catalogue, teachers and share. */
    @Test
    public void enrolInFreeCourseThenCatalogueTeachersAndShare() {
        login("student2b", "pass3333");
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
        assertTrue(waitFor(() -> related.getAdapter() != null && withText(related, "中学教师资格笔试") != null, 5000));
        rowOf(withText(related, "中学教师资格笔试")).performClick();
        assertEquals("109", nextStarted(page).getStringExtra(CourseInfoActivity.COURSES_ID));

        page.findViewById(R.id.iv_to_teacher_list).performClick();
        TeacherListActivity teachers = launch(TeacherListActivity.class, nextStarted(page));
        ListView list = teachers.lvTeacher;
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 5000));
        assertEquals("李老师", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_teacher_name)).getText().toString());

        page.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.view_share_weixin).performClick();
        assertTrue(waitFor(() -> "WEIXIN 分享成功啦".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }

    /** C1: an unbought priced course in a flash sale shows the sale price, and "buy" hands the sale on to the order. */
    @Test
    public void flashSaleCourseBuyHandsSaleOnToOrder() throws Exception {
        login("student1", "pass1234");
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

    /** C1: without a login, "buy" on a priced course asks to log in and starts no order. */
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
     * C2: a lesson of a bought course plays, a pause reports its position through BackStayService,
     * the page then offers to continue there and resumes at it, and "next" plays the next lesson.
     */
    @Test
    public void watchLessonReportsProgressResumesAndGoesToNext() {
        login("student1", "pass1234");
        startBackStayService();
        CourseInfoActivity page = openCourse("105");
        lesson(page, "第一个程序").performClick();
        assertTrue(waitFor(() -> player(page) != null && player(page).videoView.isPlaying(), 5000));
        playFor(20);
        withText(page.getWindow().getDecorView(), "❚❚").performClick();
        assertTrue(!player(page).videoView.isPlaying());
        idleFor(1000);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());

        CourseInfoActivity again = openCourse("105");
        assertEquals("继续学习", ((TextView) again.findViewById(R.id.tv_bottom_button)).getText().toString());
        assertEquals("第一个程序", ((TextView) again.findViewById(R.id.tv_chapter_title)).getText().toString());
        again.findViewById(R.id.last_watch_layout).performClick();
        assertTrue(waitFor(() -> player(again) != null && player(again).videoView.isPlaying(), 5000));
        int resumed = player(again).getCurrentPosition();
        assertTrue("resumed at " + resumed, resumed >= 20000 && resumed < 25000);

        withText(again.getWindow().getDecorView(), "下一节").performClick();
        assertTrue(waitFor(() -> "即将为您播放\"变量与类型\"".equals(((TextView) again.findViewById(R.id.tv_next_vod_tip)).getText().toString())
                && player(again).videoView.isPlaying() && player(again).getCurrentPosition() < 5000, 5000));
    }

    /** C2: a trial lesson of an unbought course plays to its end; the next lesson is refused and the page asks to buy. */
    @Test
    public void trialPlaysToItsEndThenBuyIsOffered() {
        login("student1", "pass1234");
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

    /** C2: while a trial plays, choosing a lesson that is not a trial is refused ("4") and the trial goes on. */
    @Test
    public void nonTrialLessonOfUnboughtCourseIsRefused() {
        login("student1", "pass1234");
        CourseInfoActivity page = openCourse("109");
        page.findViewById(R.id.shixue_bt).performClick();
        assertTrue(waitFor(() -> player(page) != null && player(page).videoView.isPlaying(), 5000));
        withText(page.getWindow().getDecorView(), "下一节").performClick();
        assertTrue(waitFor(() -> "当前视频不是试学视频，请先购买课程".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(player(page).videoView.isPlaying());
        assertEquals(null, nextStarted(page));
    }

    @Test
    public void explore() throws Exception {
        login("student1", "pass1234");
        CourseInfoActivity page = openCourse("101");
        System.out.println("XX page " + page(page) + " button " + ((TextView) page.findViewById(R.id.tv_bottom_button)).getText());
        View tabView = tab(page, "目录");
        idleFor(2000);
        CourseInfoExplore.shot(page, "live1");
        RecyclerView rv = tabView.findViewById(R.id.rv_course_chapter);
        System.out.println("XX rv " + rv + " items " + (rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()));
        View row = withText(rv, "会计概述(回放)");
        System.out.println("XX row " + row);
        rowOf(row).performClick();
        idleFor(2000);
        Intent next = nextStarted(page);
        System.out.println("XX next " + next + " toast " + ShadowToast.getTextOfLatestToast());
        if (next != null) {
            Activity play = launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            idleFor(3000);
            CourseInfoExplore.shot(play, "live2");
        }
    }

    // ---- helpers ----

    static VideoPlayerFragment player(CourseInfoActivity activity) {
        BaseCourseDetailFragment page = page(activity);
        return page instanceof com.talrinex.phone.base.BaseVodCourseDetailFragment ? ((com.talrinex.phone.base.BaseVodCourseDetailFragment) page).getMPlayerFragment() : null;
    }

    /** Lets the stand-in player play on for this long (its clock is the main looper's). */
    static void playFor(int seconds) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }


    /**
     * Lets posted work run before the test's looper is dropped: ButterKnife re-enables clicks
     * (a static flag) through a posted runnable, which would otherwise be lost for later tests.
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
    }

    private static final List<ActivityController<?>> controllers = new ArrayList<>();
    private ServiceController<BackStayService> backStay;

    /**
     * The service MainActivity starts, as the system would create it, on a phone whose network is
     * mobile data (Robolectric's default network has no type name, which a phone always gives).
     */
    void startBackStayService() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        Shadows.shadowOf(manager).setActiveNetworkInfo(mobile);
        backStay = Robolectric.buildService(BackStayService.class).create();
    }

    /** Starts an activity as the system would for the intent; it is closed after the test. */
    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idleFor(100);
        return controller.get();
    }

    /** Logs in through the app's account presenter and marks the login as LoginMainActivity does. */
    static void login(String account, String password) {
        boolean[] done = new boolean[1];
        LoginAccountPresenter presenter = new LoginAccountPresenter(ApplicationProvider.getApplicationContext());
        presenter.attachView(new LoginView() {
            public void multiAccount(AccountUser response) {
            }

            public void loginFailed(String code, String msg) {
            }

            public void loginSuccess(AccountUserNew response) {
                SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
                done[0] = true;
            }
        });
        presenter.loginAccount(account, password, null, null);
        assertTrue(waitFor(() -> done[0], 5000));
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
        RecyclerView list = catalogue(page);
        View[] row = new View[1];
        for (int i = 0; i < list.getAdapter().getItemCount() && row[0] == null; i++) {
            list.scrollToPosition(i);
            idleFor(50);
            row[0] = withText(list, name);
        }
        assertNotNull(name, row[0]);
        return rowOf(row[0]);
    }

    /** The list row holding this view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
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
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().endsWith(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
