/*
 * Robolectric tests that drive the main screen's Study and Mine tabs, the settings, messages and
 * push screens, and check what they show, store and start. Each test logs in a seed user, opens
 * MainActivity, switches tab with a tap on the bottom bar, and looks pages up through the fragment
 * managers. Taps run the main looper right away, and starts are read from the activity's queue of
 * started intents. openMain and opened empty that queue first, so the intent a test reads is the
 * one its own tap caused. Pushes arrive as broadcasts, downloads are sparse files, and an
 * in-memory CalendarProvider holds the calendar events.
 */
package com.talrinex.phone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageImpl;
import com.suke.widget.SwitchButton;
import com.talrinex.phone.api.module.AllCourseModel;
import com.talrinex.phone.customview.PullToUPRefreshLayout;
import com.talrinex.phone.greenDao.DaoUtil;
import com.talrinex.phone.greenDao.PullMessage;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.MainActivity;
import com.talrinex.phone.ui.activity.MyCollectionActivity;
import com.talrinex.phone.ui.activity.SessionActivity;
import com.talrinex.phone.ui.activity.SettingActivity;
import com.talrinex.phone.ui.activity.VideoDownloadPathActivity;
import com.talrinex.phone.ui.activity.VideoLevelActivity;
import com.talrinex.phone.ui.fragment.AllCourseInfoFragment;
import com.talrinex.phone.ui.fragment.LiveCourseFragment2;
import com.talrinex.phone.ui.fragment.MineFragment;
import com.talrinex.phone.ui.fragment.UserStudyFragment;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import q.rorbin.badgeview.Badge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Study tab (live timetable, calendar sync, enrolled courses), the Mine tab with its entries,
 * settings, messages and pushes, each driven from the main screen as a user does.
 * Seed users: learner (live 101-104, 110, video 105, 107; follows teachers 201, 204), dropper
 * (103, 105, 107: the one whose enrolment is cancelled).
 */
public class StudyMineTest extends AppTest {

    // ---- live timetable ----

    @Test
    public void timetableListsMyLiveLessonsAndJoinsTheOneOnAir() {
        login("learner", "pass1111");
        MainActivity main = openMain();
        LiveCourseFragment2 live = page(studyTab(main), LiveCourseFragment2.class);
        RecyclerView list = live.getView().findViewById(R.id.live_list);
        // The live rows arrive asynchronously, so this waits up to 5 s for the adapter to hold any
        // item before reading rows.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0, 5000));
        // rowTexts binds every adapter position into its own holder, so rows that are scrolled off
        // screen are read too.
        List<String> rows = rowTexts(list);
        assertTrue(rows.toString(), contains(rows, "初级会计直播精讲班") && contains(rows, "英语口语直播体验课"));
        // learner's video course must not appear among the live lessons.
        assertFalse(contains(rows, "Java 入门视频课"));

        // indexOf matches by substring on the row's joined texts, so this finds the row showing
        // the latest-lesson text; a result of -1 would make onScreen fail.
        int onAir = indexOf(rows, "最新课时: 会计要素");
        // onScreen scrolls first so a laid-out holder exists, and the tap then goes through the
        // row's real click listener.
        tap(onScreen(list, onAir));
        // The room may open only after an async step, so waitForStart polls the started-intent
        // queue.
        Intent room = waitForStart(main);
        assertTrue(String.valueOf(room), room.getComponent().getClassName().contains("ChatRoomActivity"));
    }

    @Test
    public void vipSwitchKeepsPaidLessonsAndPullDownAddsHistory() {
        login("learner", "pass1111");
        MainActivity main = openMain();
        LiveCourseFragment2 live = page(studyTab(main), LiveCourseFragment2.class);
        RecyclerView list = live.getView().findViewById(R.id.live_list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0, 5000));
        // Before the switch, free lessons are in the list.
        assertTrue(contains(rowTexts(list), "公开课"));

        idleFor(1100);
        tap(live.getView().findViewById(R.id.vip_out_layout));
        idleFor(300);
        List<String> vip = rowTexts(list);
        // The row list is the failure message, so a failing run shows what was on screen.
        assertFalse(vip.toString(), contains(vip, "公开课"));
        assertTrue(contains(vip, "中级会计直播冲刺班"));

        // Captured in a local so the lambda below can compare against the count before the
        // refresh.
        int before = list.getAdapter().getItemCount();
        ((PullToUPRefreshLayout) live.getView().findViewById(R.id.swipeLayout)).autoRefresh();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > before, 5000));
        List<String> withHistory = rowTexts(list);
        assertTrue(withHistory.toString(), indexOf(withHistory, "合并报表") >= 0);
        // Older history rows must sit above the current lesson row.
        assertTrue(indexOf(withHistory, "合并报表") < indexOf(withHistory, "会计要素"));
    }

    @Test
    public void calendarSyncWritesVipLessonsOnceAndClearsThem() {
        // Registers the in-memory provider under CalendarContract's authority, so the app's
        // calendar reads and writes land in its tables.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        Application app = (Application) UIUtils.getContext();
        // Both calendar permissions are granted up front so the sync runs without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        login("learner", "pass1111");
        MainActivity main = openMain();
        LiveCourseFragment2 live = page(studyTab(main), LiveCourseFragment2.class);
        TextView label = live.getView().findViewById(R.id.tv_calendar);

        tap(live.getView().findViewById(R.id.ll_rili));
        // Confirms the dialog that the tap on the calendar entry opened.
        clickInDialog("确定");
        // The icon's selected state marks the sync as on.
        assertTrue(waitFor(() -> live.getView().findViewById(R.id.iv_calendar).isSelected(), 5000));
        assertEquals("同步日历", label.getText().toString());
        // VIP lessons still to come: 101 "会计科目与账户" and the three of 102; free 104 stays out.
        List<String> events = eventTitles();
        assertEquals(events.toString(), 4, events.size());
        // The paid course title is among the events and the free live course's is not.
        assertTrue(events.contains("中级会计直播冲刺班") && !events.contains("英语口语直播体验课"));

        // The next start syncs again by itself (the switch is kept) without doubling the events.
        MainActivity again = openMain();
        LiveCourseFragment2 live2 = page(studyTab(again), LiveCourseFragment2.class);
        assertTrue(waitFor(() -> live2.getView().findViewById(R.id.iv_calendar).isSelected(), 5000));
        // Still 4, not 8: the second sync did not add the same lessons again.
        assertEquals(4, eventTitles().size());

        tap(live2.getView().findViewById(R.id.ll_rili));
        clickInDialog("确定");
        assertTrue(waitFor(() -> !live2.getView().findViewById(R.id.iv_calendar).isSelected(), 5000));
        // Turning the sync off removes every event.
        assertEquals(0, eventTitles().size());
        // The default passed is true, so the check passes only if false was actually stored.
        assertFalse(SPUtils.getBoolean(app, "USER_RILI_ON", true));
    }

    // ---- enrolled courses ----

    @Test
    public void cancelledEnrolmentLeavesTheList() {
        login("dropper", "pass1212");
        MainActivity main = openMain();
        AllCourseInfoFragment all = page(studyTab(main), AllCourseInfoFragment.class);
        RecyclerView list = courses(all);
        // courses waits for a non-empty first page; the ids come in adapter order.
        assertEquals("[103, 105, 107]", courseIds(list).toString());

        // indexOf("107") is 2 here; the row's own delete button starts the cancellation.
        tap(onScreen(list, courseIds(list).indexOf("107")).findViewById(R.id.btnDelete));
        clickInDialog("确定");
        assertTrue(waitFor(() -> !courseIds(list).contains("107"), 5000));

        // The server agrees: a fresh load no longer has it.
        all.onRefresh();
        // courseIds(all) gives an empty list while no adapter is set, so the wait keeps polling
        // instead of throwing.
        assertTrue(waitFor(() -> courseIds(all).equals(Arrays.asList("103", "105")), 5000));
    }

    @Test
    public void courseFiltersAskForPaidFreeLiveAndVideo() {
        login("learner", "pass1111");
        MainActivity main = openMain();
        AllCourseInfoFragment all = page(studyTab(main), AllCourseInfoFragment.class);
        View root = all.getView();
        // All seven of learner's courses, 101 to 104, 105, 107 and 110.
        assertEquals("[101, 102, 103, 104, 105, 107, 110]", courseIds(courses(all)).toString());

        tap(root.findViewById(R.id.tv_select_vip));
        // The ids are compared as one string, so order matters as well as membership.
        assertTrue(waitFor(() -> "[101, 102, 105, 110]".equals(courseIds(all).toString()), 5000));
        tap(root.findViewById(R.id.tv_select_normal));
        assertTrue(waitFor(() -> "[103, 104, 107]".equals(courseIds(all).toString()), 5000));
        tap(root.findViewById(R.id.tv_select_video));
        // [107] shows that the free filter stays on when the video filter is picked: 105 is also a
        // video course but paid.
        assertTrue(waitFor(() -> "[107]".equals(courseIds(all).toString()), 5000));
        tap(root.findViewById(R.id.tv_select_open1));
        // [103, 104] are learner's free live courses, so the price filter is still combined with
        // the type filter.
        assertTrue(waitFor(() -> "[103, 104]".equals(courseIds(all).toString()), 5000));
        tap(root.findViewById(R.id.tv_select_all));
        // Lets pending requests finish before the next tap, so the count checked below comes from
        // the last load.
        finishRequests();
        tap(root.findViewById(R.id.tv_course_all));
        // 7 means the full list is back.
        assertTrue(waitFor(() -> courseIds(all).size() == 7, 5000));
    }

    @Test
    public void contractReminderOpensTheContractAndStaysClosed() {
        login("learner", "pass1111");
        MainActivity main = openMain();
        AllCourseInfoFragment all = page(studyTab(main), AllCourseInfoFragment.class);
        View bar = all.getView().findViewById(R.id.rl_bottom_view);
        // The bar shows only after the fragment's data has loaded.
        assertTrue(waitFor(() -> bar.getVisibility() == View.VISIBLE, 5000));
        // Empties earlier starts so nextStarted returns the contract page.
        drain(main);
        tap(all.getView().findViewById(R.id.icon_go_submit));
        // The url extra is the server base plus the contract page path.
        assertEquals(server.baseUrl() + "h5/i/contract", nextStarted(main).getStringExtra("url"));

        // Closing hides the bar at once.
        tap(all.getView().findViewById(R.id.iv_close_tip));
        assertEquals(View.GONE, bar.getVisibility());
        // Idling before and after the reopen lets the closed state be stored and the new fragment
        // finish loading before the check.
        idleFor(1000);
        MainActivity again = openMain();
        View bar2 = page(studyTab(again), AllCourseInfoFragment.class).getView().findViewById(R.id.rl_bottom_view);
        idleFor(1000);
        // The bar stays hidden on a new activity, so the close is remembered beyond one fragment.
        assertEquals(View.GONE, bar2.getVisibility());
    }

    // ---- Mine tab ----

    @Test
    public void mineShowsProfileHomeworkAndUnreadMessages() {
        // Sent before login so the chat is unread when the Mine tab loads.
        receiveChat("teacher_mine", "作业记得交");
        login("learner", "pass1111");
        MainActivity main = openMain();
        MineFragment mine = mineTab(main);
        View root = mine.getView();
        // The profile loads asynchronously; the status text is the first sign that it has arrived.
        assertTrue(waitFor(() -> "学习达人".equals(text(root, R.id.tv_login_status)), 5000));
        assertEquals("learner", text(root, R.id.tv_account));
        assertEquals("learner", SPUtils.getAccount());
        // One homework of course 101 is not done; the messages badge counts unread chats.
        assertTrue(waitFor(() -> badge(mine, "homeBadgeHome") == 1, 5000));
        // The count is taken from the same message service the badge reads, so the badge must
        // match it exactly.
        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        assertTrue(unread > 0);
        assertTrue(waitFor(() -> badge(mine, "homeBadge") == unread, 5000));
        // learner has VIP courses, so the enrolment manual is marked and the Mine tab gets its dot.
        assertTrue(waitFor(() -> root.findViewById(R.id.v_red_tag).getVisibility() == View.VISIBLE, 5000));
        // v_read_red sits on the main activity's bottom bar, not in the fragment.
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_read_red).getVisibility());
    }

    @Test
    public void mineEntriesOpenTheirScreens() {
        shadowOf((Application) UIUtils.getContext()).grantPermissions(Manifest.permission.CALL_PHONE);
        login("learner", "pass1111");
        MainActivity main = openMain();
        View root = mineTab(main).getView();
        // Common prefix of the web pages the entries open.
        String h5 = server.baseUrl() + "h5/";
        idleFor(1300);
        // opened empties the start queue first, so each line checks only the start caused by its
        // own tap.
        assertEquals("ORDER_LIST", opened(main, root, R.id.ll_order_count, "MyFlutterActivity").getStringExtra("page_id"));
        opened(main, root, R.id.ll_course_count, "SessionActivity");
        assertEquals("1", opened(main, root, R.id.ll_interest_count, "InterestSelectActivity").getStringExtra("TYPE"));
        opened(main, root, R.id.rl_collect, "MyCollectionActivity");
        assertEquals(h5 + "i/homework", opened(main, root, R.id.ll_zuoye, "WebViewForHomeWorkActivity").getStringExtra("url"));
        assertEquals(h5 + "i/problemFeedback", opened(main, root, R.id.rl_feedback, "WebViewActivity").getStringExtra("url"));
        assertEquals(h5 + "i/manual", opened(main, root, R.id.rl_enter_book, "WebViewActivity").getStringExtra("url"));
        assertEquals(h5 + "i/contract", opened(main, root, R.id.ll_contract, "WebViewActivity").getStringExtra("url"));
        opened(main, root, R.id.rl_teacher_manager, "TeacherManagerWebViewActivity");
        opened(main, root, R.id.rl_info, "AccountInfoActivity");
        opened(main, root, R.id.rl_download, "DownloadCenterActivity2");
        opened(main, root, R.id.rl_setting, "SettingActivity");
        // The dial intent has no component, so opened cannot be used here; the tap and read are
        // done by hand.
        tap(root.findViewById(R.id.rl_tou_su));
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The intent's data is the service number as a tel: URI.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void loggedOutStudyAndMineAskToLogInFirstButSettings() {
        // No login, so both tabs are in the logged-out state.
        MainActivity main = openMain();
        UserStudyFragment study = studyTab(main);
        for (Fragment page : new Fragment[]{page(study, LiveCourseFragment2.class), page(study, AllCourseInfoFragment.class)}) {
            // withText finds the view that shows the hint text.
            View hint = withText(page.getView(), "-同学，请登录或注册-");
            assertNotNull(hint);
            // The click listener may sit on an ancestor, so this climbs the parents until it
            // reaches a clickable view.
            while (!hint.isClickable()) {
                hint = (View) hint.getParent();
            }
            // Empties the queue so the login start read below is this tap's.
            drain(main);
            tap(hint);
            // nextScreen skips intents with no component, so the login screen is found past
            // permission requests.
            assertEquals(LoginMainActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        }
        View root = mineTab(main).getView();
        assertEquals("登录/注册", text(root, R.id.tv_login_status));
        // A protected entry opens login instead and passes the target screen's class name under
        // TO_ACTIVITY_KEY.
        Intent login = opened(main, root, R.id.rl_collect, "LoginMainActivity");
        assertEquals(MyCollectionActivity.class.getName(),
                login.getStringExtra(LoginMainActivity.TO_ACTIVITY_KEY));
        opened(main, root, R.id.ll_zuoye, "LoginMainActivity");
        // Settings open without login.
        opened(main, root, R.id.rl_setting, "SettingActivity");
    }

    @Test
    public void favouritesListFollowedTeachersAndUnfollow() {
        login("learner", "pass1111");
        MainActivity main = openMain();
        // The intent the Mine tab started is used to build the favourites screen, since the test
        // starts that screen itself.
        Intent intent = opened(main, mineTab(main).getView(), R.id.rl_collect, "MyCollectionActivity");
        Activity favourites = start(MyCollectionActivity.class, intent);
        RecyclerView list = favourites.findViewById(R.id.rv_collection);
        // At least two rows: the two followed teachers, 201 and 204.
        assertTrue(waitFor(() -> rowTexts(list).size() >= 2, 5000));
        assertTrue(rowTexts(list).toString(), contains(rowTexts(list), "王老师") && contains(rowTexts(list), "陈老师"));
        // The row's delete button unfollows that teacher.
        tap(onScreen(list, indexOf(rowTexts(list), "陈老师")).findViewById(R.id.btnDelete));
        assertTrue(waitFor(() -> !contains(rowTexts(list), "陈老师"), 5000));
        // A fresh screen from the same intent loads again, which shows the unfollow was kept by
        // the server.
        Activity again = start(MyCollectionActivity.class, intent);
        RecyclerView list2 = again.findViewById(R.id.rv_collection);
        assertTrue(waitFor(() -> contains(rowTexts(list2), "王老师"), 5000));
        assertFalse(contains(rowTexts(list2), "陈老师"));
    }

    @Test
    public void expiredDownloadsArePromptedOnceAndCleaned() throws Exception {
        // 51L * 1024 * 1024 = 53,477,376 bytes, set as a sparse length.
        File expired = download("pvgone_1.mp4", 51L * 1024 * 1024);
        login("learner", "pass1111");
        MainActivity main = openMain();
        // Showing the Mine tab brings up the prompt for expired downloads.
        mineTab(main);
        clickInDialog("清理");
        assertFalse(expired.exists());
        // Read with default false, so only a stored true passes.
        assertTrue((Boolean) SPUtils.get(UIUtils.getContext(), MineFragment.ALREADY_SHOW_EXPRED, false));

        // This file is created after the flag was set.
        File later = download("pvlater_1.mp4", 51L * 1024 * 1024);
        // The dialog seen so far, so a new prompt can be told apart from it.
        Dialog shown = ShadowDialog.getLatestDialog();
        MainActivity again = openMain();
        mineTab(again);
        // Either no new dialog was made, or the newest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == shown || !ShadowDialog.getLatestDialog().isShowing());
        // With no prompt accepted, the second file is not cleaned.
        assertTrue(later.exists());
    }

    // ---- settings ----

    @Test
    public void settingsKeepSwitchesAndOpenTheirScreens() {
        login("learner", "pass1111");
        MainActivity main = openMain();
        Intent intent = opened(main, mineTab(main).getView(), R.id.rl_setting, "SettingActivity");
        Activity settings = start(SettingActivity.class, intent);
        SwitchButton mobile = settings.findViewById(R.id.sb_wl);
        assertFalse(mobile.isChecked());
        // The switch reacts to touch events rather than performClick, so a real down and up are
        // dispatched.
        touch(mobile);
        // The choice is saved in the config store.
        assertTrue(waitFor(() -> SPUtils.getConfigBoolean("mobile_network", false), 2000));
        Activity reopened = start(SettingActivity.class, intent);
        // A new settings screen reads the stored value back.
        assertTrue(((SwitchButton) reopened.findViewById(R.id.sb_wl)).isChecked());

        tap(reopened.findViewById(R.id.new_version_layout));
        // The toast text says that the installed version is the newest.
        assertTrue(waitFor(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("ABOUT_US_PAGE", opened(reopened, reopened.getWindow().getDecorView(), R.id.about_layout, "MyFlutterActivity").getStringExtra("page_id"));
        opened(reopened, reopened.getWindow().getDecorView(), R.id.rl_password, "ChangePasswordActivity");
        opened(reopened, reopened.getWindow().getDecorView(), R.id.rl_download_path, "VideoDownloadPathActivity");
        opened(reopened, reopened.getWindow().getDecorView(), R.id.rl_level, "VideoLevelActivity");
    }

    @Test
    public void clearCacheAndExpiredVideos() throws Exception {
        Application app = (Application) UIUtils.getContext();
        // 3000 bytes, enough to show a non-zero cache size.
        File cached = new File(app.getCacheDir(), "img.cache");
        Files.write(cached.toPath(), new byte[3000]);
        File expired = download("pvold_1.mp4", 2048);
        // No login: the settings screen is started directly with an empty intent.
        Activity settings = start(SettingActivity.class, new Intent());
        // 3000 / 1024 = 2.93, shown with one decimal as "2.9K".
        assertEquals("2.9K", text(settings.getWindow().getDecorView(), R.id.tv_cache));
        // The expected text uses the platform's Formatter, as the screen must, so units and locale
        // match.
        assertEquals(Formatter.formatFileSize(app, 2048), text(settings.getWindow().getDecorView(), R.id.tv_expired_vod_size));

        tap(settings.findViewById(R.id.rl_cache));
        clickInDialog("确定");
        assertFalse(cached.exists());
        // After clearing, the cache size reads "0K".
        assertEquals("0K", text(settings.getWindow().getDecorView(), R.id.tv_cache));

        tap(settings.findViewById(R.id.rl_expired_vod));
        clickInDialog("确定");
        assertFalse(expired.exists());
        // A second tap with nothing left expired opens the dialog that says there is nothing to
        // clean.
        tap(settings.findViewById(R.id.rl_expired_vod));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "棒棒的,您的手机暂不存在过期视频哦."));
    }

    @Test
    public void downloadLevelAndPathAreKept() {
        // The controller is kept so the settings screen can be stopped and restarted around the
        // level screen, as on a device.
        ActivityController<SettingActivity> controller =
                Robolectric.buildActivity(SettingActivity.class).setup();
        Activity settings = controller.get();
        View root = settings.getWindow().getDecorView();
        // The default download quality label.
        assertEquals("高清", text(root, R.id.tv_qxd));
        Activity level = start(VideoLevelActivity.class, opened(settings, root, R.id.rl_level, "VideoLevelActivity"));
        // The settings screen is paused and stopped while the level screen is in front.
        controller.pause().stop();
        tap(level.findViewById(R.id.rl_lc));
        level.finish();
        // Restart and resume make the settings screen read the chosen level again.
        controller.restart().resume();
        assertEquals("流畅", text(root, R.id.tv_qxd));

        Activity path = start(VideoDownloadPathActivity.class,
                opened(settings, root, R.id.rl_download_path, "VideoDownloadPathActivity"));
        // Storage 1 is the first external files dir.
        String first = UIUtils.getContext().getExternalFilesDirs(null)[0].getAbsolutePath();
        assertEquals("文件路径:" + first, text(path.getWindow().getDecorView(), R.id.tv_hint_index1));
        // Only the prefix is checked, since the free space after it depends on the machine.
        assertTrue(text(path.getWindow().getDecorView(), R.id.tv_title_index1).startsWith("存储卡1 (剩余"));
        tap(path.findViewById(R.id.rl_index1));
        // Picking the first storage stores its path as the download path.
        assertEquals(first, SPUtils.getConfigString("download_path", ""));
    }

    // ---- messages, pushes ----

    @Test
    public void messagesShowChatsAndTheInbox() {
        // The chat arrives before login so it is unread when the messages screen opens.
        receiveChat("teacher_session", "今晚八点直播");
        login("learner", "pass1111");
        MainActivity main = openMain();
        Intent intent = opened(main, mineTab(main).getView(), R.id.ll_course_count, "SessionActivity");
        SessionActivity session = start(SessionActivity.class, intent);
        // The tip is visible because of the unread chat.
        assertEquals(View.VISIBLE, session.findViewById(R.id.v_message_tip).getVisibility());
        // The chats page is taken as the pager's first child.
        ListView chats = (ListView) ((ViewGroup) session.findViewById(R.id.vp_session)).getChildAt(0);
        assertTrue(waitFor(() -> chats.getCount() > 0, 2000));
        boolean found = false;
        for (int i = 0; i < chats.getCount(); i++) {
            // |= keeps a match from any item; each item's toString must name the sender account.
            found |= String.valueOf(chats.getItemAtPosition(i)).contains("teacher_session");
        }
        assertTrue(found);
        // The pull tab moves the pager to page 1, the inbox.
        tap(session.findViewById(R.id.rl_pull));
        assertEquals(1, ((ViewPager) session.findViewById(R.id.vp_session)).getCurrentItem());
        // No pushes have been sent, so the inbox is empty.
        assertEquals(0, session.<RecyclerView>findViewById(R.id.rv_pull_list).getAdapter().getItemCount());
    }

    @Test
    public void pushIsStoredShownInTheInboxAndOpensItsCourse() {
        login("learner", "pass1111");
        MainActivity main = openMain();
        View mine = mineTab(main).getView();
        // Pushes are stored only once SPUtils holds the account, as the next test shows, so this
        // waits for it.
        assertTrue(waitFor(() -> "learner".equals(SPUtils.getAccount()), 5000));
        // Type 2 carries course 105, which the inbox row opens below.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9001, "新课上线", "{\"type\":\"2\",\"courseId\":\"105\",\"sendDateTime\":1700000000000}");
        assertEquals(1, unread().size());
        // An unread push also lights the dot on the bottom bar.
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_read_red).getVisibility());

        Intent intent = opened(main, mine, R.id.ll_course_count, "SessionActivity");
        SessionActivity session = start(SessionActivity.class, intent);
        tap(session.findViewById(R.id.rl_pull));
        // The pull tip shows while an unread push is there.
        assertEquals(View.VISIBLE, session.findViewById(R.id.v_pull_tip).getVisibility());
        RecyclerView inbox = session.findViewById(R.id.rv_pull_list);
        assertEquals(1, inbox.getAdapter().getItemCount());
        assertTrue(rowTexts(inbox).get(0).contains("新课上线"));
        // Tapping the row opens the course and marks the push read.
        tap(onScreen(inbox, 0));
        Intent course = nextStarted(session);
        assertTrue(course.getComponent().getClassName().endsWith("CourseInfoActivity"));
        // The course id is somewhere in the extras; only its presence is checked.
        assertTrue(course.getExtras().toString().contains("105"));
        assertEquals(0, unread().size());
        // INVISIBLE, not GONE, once nothing is unread.
        assertEquals(View.INVISIBLE, session.findViewById(R.id.v_pull_tip).getVisibility());
    }

    @Test
    public void pushIsStoredOnceAndATapOnTheNotificationOpensItsPage() {
        login("learner", "pass1111");
        // Sent before the Mine tab stored the account, so nothing is saved.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9101, "无账号", "{\"type\":\"3\",\"url\":\"x\"}");
        assertEquals(0, DaoUtil.queryAll(null).size());

        MainActivity main = openMain();
        mineTab(main);
        assertTrue(waitFor(() -> "learner".equals(SPUtils.getAccount()), 5000));
        String extra = "{\"type\":\"3\",\"url\":\"" + server.baseUrl() + "h5/i/activity\"}";
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9102, "活动", extra);
        // The same id 9102 sent twice is stored once.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9102, "活动", extra);
        assertEquals(1, DaoUtil.queryAll(null).size());
        assertEquals(1, unread().size());

        // OPENED is the tap on the notification; the receiver starts MainActivity from the
        // application context, so the start is read from the application's queue.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 9102, "活动", extra);
        Intent opened = shadowOf((Application) UIUtils.getContext()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Starting MainActivity with that intent marks the push read and forwards to its page.
        MainActivity fromPush = start(MainActivity.class, opened);
        assertEquals(0, unread().size());
        // nextScreen skips the permission intents that MainActivity starts first.
        Intent page = nextScreen(fromPush);
        assertTrue(page.getComponent().getClassName().endsWith("WebViewActivity"));
        assertEquals(server.baseUrl() + "h5/i/activity", page.getStringExtra("url"));
    }

    @Test
    public void inboxMessagesOpenTheirPages() {
        login("learner", "pass1111");
        MainActivity main = openMain();
        mineTab(main);
        assertTrue(waitFor(() -> "learner".equals(SPUtils.getAccount()), 5000));
        // Type 1 with functionPage: 4 is homework with a class id, 5 orders, 3 a live room with
        // course and class, 1 the Study tab, as the checks below trace.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9301, "交作业", "{\"type\":\"1\",\"functionPage\":\"4\",\"classId\":\"9101\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9302, "查订单", "{\"type\":\"1\",\"functionPage\":\"5\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9303, "上直播", "{\"type\":\"1\",\"functionPage\":\"3\",\"courseId\":\"101\",\"classId\":\"9101\"}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9304, "去学习", "{\"type\":\"1\",\"functionPage\":\"1\"}");
        // toTwo opens the messages screen straight on the inbox page.
        SessionActivity session = start(SessionActivity.class, new Intent(UIUtils.getContext(), SessionActivity.class).putExtra("toTwo", true));
        RecyclerView inbox = session.findViewById(R.id.rv_pull_list);

        tap(onScreen(inbox, indexOf(rowTexts(inbox), "交作业")));
        // The homework url is built from the push's classId 9101.
        assertEquals(server.baseUrl() + "h5/i/homework/chapterHomework?id=9101", nextScreen(session).getStringExtra("url"));
        tap(onScreen(inbox, indexOf(rowTexts(inbox), "查订单")));
        assertEquals("ORDER_LIST", nextScreen(session).getStringExtra("page_id"));
        tap(onScreen(inbox, indexOf(rowTexts(inbox), "上直播")));
        // The live room may open after an async step, so the start is polled.
        assertTrue(waitForStart(session).getComponent().getClassName().contains("ChatRoomActivity"));
        tap(onScreen(inbox, indexOf(rowTexts(inbox), "去学习")));
        // The study entry closes the messages screen, and the main screen shows the Study tab.
        assertTrue(session.isFinishing());
        assertTrue(fragment(main.getSupportFragmentManager(), UserStudyFragment.class).isVisible());
        // Each of the four rows was marked read when tapped.
        assertEquals(0, unread().size());
    }

    @Test
    public void inboxMarksAllReadAndDeletes() {
        login("learner", "pass1111");
        MainActivity main = openMain();
        mineTab(main);
        assertTrue(waitFor(() -> "learner".equals(SPUtils.getAccount()), 5000));
        // sendDateTime 1700000000000; the next push is 100,000 ms later.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9201, "作业提醒", "{\"type\":\"1\",\"functionPage\":\"4\",\"classId\":\"9101\",\"sendDateTime\":1700000000000}");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 9202, "订单", "{\"type\":\"1\",\"functionPage\":\"5\",\"sendDateTime\":1700000100000}");
        assertEquals(2, unread().size());

        Intent intent = new Intent(UIUtils.getContext(), SessionActivity.class).putExtra("toTwo", true);
        SessionActivity session = start(SessionActivity.class, intent);
        RecyclerView inbox = session.findViewById(R.id.rv_pull_list);
        assertEquals(2, inbox.getAdapter().getItemCount());
        // The first row is the later push, so rows are sorted newest first by sendDateTime.
        assertTrue(rowTexts(inbox).get(0).contains("订单"));
        // The top text turns on editing, and the bottom-left button becomes mark-all-read.
        tap(session.findViewById(R.id.tv_top_text));
        assertEquals("全部已读", text(session.getWindow().getDecorView(), R.id.tv_bottom_left));
        tap(session.findViewById(R.id.tv_bottom_left));
        assertEquals(0, unread().size());
        assertEquals(View.INVISIBLE, session.findViewById(R.id.v_pull_tip).getVisibility());

        // The bottom-right button asks to delete, and tv_ok confirms it.
        tap(session.findViewById(R.id.tv_bottom_right));
        Dialog alert = ShadowDialog.getLatestDialog();
        tap(alert.findViewById(R.id.tv_ok));
        assertEquals(0, inbox.getAdapter().getItemCount());
        // Deleting empties the stored table too, not just the list.
        assertEquals(0, DaoUtil.queryAll(null).size());
    }

    // ---- helpers ----

    private static MineFragment mineTab(MainActivity main) {
        // The third bottom-bar item; the 1200 ms idle lets the tab's loads finish. fragment
        // returns null if the tab was never added.
        tap(main.findViewById(R.id.navigationItem_content3));
        idleFor(1200);
        return fragment(main.getSupportFragmentManager(), MineFragment.class);
    }

    /** Taps the entry and returns the screen it started, checking its class. */
    private static Intent opened(Activity activity, View root, int id, String screen) {
        // Empties the queue so the intent returned is the one this tap started.
        drain(activity);
        tap(root.findViewById(id));
        Intent intent = nextStarted(activity);
        assertNotNull(screen, intent);
        // The regex strips everything up to the last dot, so ".ui.activity.SettingActivity"
        // becomes "SettingActivity".
        assertEquals(screen, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The number on one of the Mine tab's badges (drawn over their views, so read from the fragment). */
    private static int badge(MineFragment mine, String field) {
        try {
            // The badges are private fields of MineFragment, read by reflection; a renamed field
            // turns into an AssertionError.
            Field f = MineFragment.class.getDeclaredField(field);
            f.setAccessible(true);
            Badge badge = (Badge) f.get(mine);
            // -1 while the badge is not made yet, which no count equals, so waits keep polling.
            return badge == null ? -1 : badge.getBadgeNumber();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger down and up in the middle of the view. */
    private static void touch(View view) {
        // Down and up share the same down time, and up comes 50 ms later, so the view sees one
        // short tap.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the switch time to finish handling the release before the stored value is checked.
        idleFor(600);
    }

    /** A chat message from the account arrives in the IM stand-in. */
    private static void receiveChat(String from, String text) {
        IMMessage message = MessageBuilder.createTextMessage(from, SessionTypeEnum.P2P, text);
        ((MessageImpl) message).setFrom(from, from);
        NIMClient.getService(MsgService.class).receiveMessage(message);
    }

    /** The push SDK's broadcast to the app's receiver. */
    private static void push(String action, int id, String title, String extra) {
        Intent intent = new Intent(action);
        // Category and package are the app's own package, so the broadcast goes to the app's
        // receiver.
        intent.addCategory(UIUtils.getContext().getPackageName());
        intent.setPackage(UIUtils.getContext().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        // The alert text is the title with a suffix, so the title alone tells rows apart.
        intent.putExtra(JPushInterface.EXTRA_ALERT, title + "的内容");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        UIUtils.getContext().sendBroadcast(intent);
        // Lets the receiver run and store the push before the test checks it.
        idleFor(200);
    }

    private static List<PullMessage> unread() {
        return DaoUtil.queryAllUnread(null);
    }

    /** A file in the lesson download folder (sparse, so a big one costs nothing). */
    private static File download(String name, long size) throws Exception {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        // mkdirs returns false if the dir already exists; the result is not needed.
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength grows the file without writing data, so the size is set without filling 51
            // MiB.
            out.setLength(size);
        }
        return file;
    }

    private static MainActivity openMain() {
        // start builds MainActivity with an explicit intent; the idle and drain drop the starts
        // made while it came up.
        MainActivity main = start(MainActivity.class, new Intent(UIUtils.getContext(), MainActivity.class));
        idleFor(300);
        drain(main);
        return main;
    }

    private static void drain(Activity activity) {
        // Takes intents until the queue is empty; the empty body is the point.
        while (nextStarted(activity) != null) {
        }
    }

    /** The next screen the activity started, past the permission requests. */
    private static Intent nextScreen(Activity activity) {
        Intent next = nextStarted(activity);
        // Intents with no component, such as permission requests, are skipped; null comes back
        // once the queue is empty.
        while (next != null && next.getComponent() == null) {
            next = nextStarted(activity);
        }
        return next;
    }

    private static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it took; the assert below fails if none came
        // within 5 s.
        waitFor(() -> (next[0] = nextStarted(activity)) != null, 5000);
        assertNotNull(next[0]);
        return next[0];
    }

    private static UserStudyFragment studyTab(MainActivity main) {
        // The second bottom-bar item is the Study tab.
        tap(main.findViewById(R.id.navigationItem_content2));
        idleFor(300);
        return fragment(main.getSupportFragmentManager(), UserStudyFragment.class);
    }

    private static <T extends Fragment> T page(UserStudyFragment study, Class<T> cls) {
        // The live and course pages are children of the Study fragment, so its child manager is
        // searched.
        T page = fragment(study.getChildFragmentManager(), cls);
        assertNotNull(page);
        return page;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> cls) {
        // The first fragment of the class wins; null if there is none.
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The enrolled-courses list once loaded (a new adapter comes with each first page). */
    private static RecyclerView courses(AllCourseInfoFragment all) {
        RecyclerView list = all.getView().findViewById(R.id.rv);
        // Waits for both an adapter and a non-empty first page.
        assertTrue(waitFor(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty(), 5000));
        return list;
    }

    /** The course ids the fragment's list shows now (none before its first page came). */
    private static List<String> courseIds(AllCourseInfoFragment all) {
        RecyclerView list = all.getView().findViewById(R.id.rv);
        // Empty before the first page so callers can poll safely.
        return list.getAdapter() == null ? new ArrayList<String>() : courseIds(list);
    }

    private static List<String> courseIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object course : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Each data item is cast to CoursesBean, so this only suits the courses list.
            ids.add(((AllCourseModel.CoursesBean) course).getCourseId());
        }
        return ids;
    }

    /** What each row shows: the adapter binds every row into a fresh holder and its texts are read. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rowTexts(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per position is created and bound outside the list, so rows off
            // screen are read as well.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Texts are joined with '|' in depth-first order, e.g. "title|teacher|".
            rows.add(texts(holder.itemView, new StringBuilder()).toString());
        }
        return rows;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Only visible TextViews count, so hidden labels do not match.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static boolean contains(List<String> rows, String text) {
        return indexOf(rows, text) >= 0;
    }

    private static int indexOf(List<String> rows, String text) {
        for (int i = 0; i < rows.size(); i++) {
            // Substring match; the first matching row wins.
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The row as laid out on screen, scrolled to. */
    private static View onScreen(RecyclerView list, int position) {
        // Scrolling and idling lets layout make the holder; without it
        // findViewHolderForAdapterPosition may return null.
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap; the main looper then runs so the click debouncer lets the next tap through. */
    private static void tap(View view) {
        // performClick returns false when no listener is set, so the assert fails on a tap that
        // did nothing.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if no dialog was made or the newest one is closed.
        assertTrue(dialog != null && dialog.isShowing());
        View button = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        tap(button);
        idleFor(100);
    }

    private static List<String> eventTitles() {
        List<String> titles = new ArrayList<>();
        // The query goes through the resolver to CalendarProvider; try-with-resources closes the
        // cursor.
        try (Cursor cursor = UIUtils.getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE}, null, null, null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }

    /** The device calendar for the test: calendars, events and reminders tables in memory. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Made in onCreate and kept for the provider's life.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database, so every new provider starts empty.
            db = SQLiteDatabase.create(null);
            // The column names are CalendarContract's, which the app writes through the resolver.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT, account_type TEXT,"
                    + " calendar_displayName TEXT, ownerAccount TEXT, visible INTEGER, sync_events INTEGER,"
                    + " calendar_access_level INTEGER, calendar_timezone TEXT)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT,"
                    + " dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri with the new row id appended, e.g. .../events/1; a failed insert
            // gives -1.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes rows in the table named by the path; the count returned is what the caller
            // sees.
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(uri.getPathSegments().get(0), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME types are given for any uri.
            return null;
        }
    }
}
