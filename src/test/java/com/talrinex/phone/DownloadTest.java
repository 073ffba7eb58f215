/*
 * Robolectric tests of the download flow: the course page's download button opens the download
 * page, lessons are ticked with tapRow, the confirm dialogs are tapped through clickInDialog, and
 * rows() and finished() poll the download database until each row's percent reaches its total. The
 * database helper is a static singleton, so it is nulled before each test and closed and nulled
 * after it, and settle also runs CourseTest's teardown. The network type has to be set before the
 * download is confirmed, because on mobile data the tests tap one more dialog ("确定下载") than on
 * Wi-Fi. Screens are started through CourseTest.launch, so teardown closes them.
 */
package com.talrinex.phone;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.DownManageActivity;
import com.talrinex.phone.ui.activity.DownloadingActivity;
import com.talrinex.phone.ui.activity.MainActivity;
import com.talrinex.phone.polyv.activity.DownloadCenterActivity2;
import com.talrinex.phone.polyv.activity.DownloadedActivity;
import com.talrinex.phone.polyv.activity.RecordPlayerActivity;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.talrinex.phone.ui.fragment.UserDownloadFragment;
import com.talrinex.phone.ui.fragment.UserStudyFragment;
import com.talrinex.phone.util.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Downloading lessons and managing downloads, through the app's own screens. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadTest extends AppTest {

    /** Lessons picked on a bought course's download page come down from the server into downloadlist.db. */
    @Test
    public void downloadLessonsFromCoursePage() {
        loginWithProfile("student1", "pass1234");
        // Mobile data makes the confirm path show the extra prompt that the test accepts with
        // "确定下载" below.
        CourseTest.onNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        DownManageActivity manage = downloadPage("105");
        ExpandableListView list = manage.findViewById(R.id.list_downlad);
        CourseTest.tapRow(list, "安装JDK");
        CourseTest.tapRow(list, "第一个程序");
        TextView go = manage.findViewById(R.id.tv_can_go);
        // The button's count follows the ticked lessons: two taps give "(2)".
        assertEquals("确定下载 (2)", go.getText().toString());

        go.performClick();
        clickInDialog("确定下载");   // the mobile-data prompt
        clickInDialog("确定");
        // Passes only when exactly two rows exist and both are complete; the 10 s limit covers the
        // transfer itself.
        assertTrue(waitFor(() -> finished(2), 10000));
        for (PolyvDownloadInfo row : rows()) {
            assertEquals("105", row.getCourseId());
            // With no quality chosen the rows get bitrate 2; the next test picks 流畅 and gets 1.
            assertEquals(2, row.getBitrate());
            assertEquals(8192, row.getTotal());
            // The file name is built from the row's vid and bitrate, so this also checks that the
            // file was saved under that quality.
            assertTrue(lessonFile(row).length() == 8192);
        }
        // Once both downloads are complete, the download list shows a row whose text ends in "本地".
        assertTrue(waitFor(() -> CourseTest.withTextEnding(list, "本地") != null, 5000));
    }

    /** Declining the mobile-data prompt downloads nothing; the quality picked (流畅) is the one downloaded. */
    @Test
    public void mobileDataPromptCanBeDeclinedAndQualityPicked() {
        loginWithProfile("student1", "pass1234");
        CourseTest.onNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        DownManageActivity manage = downloadPage("105");
        CourseTest.tapRow(manage.findViewById(R.id.list_downlad), "变量与类型");
        manage.findViewById(R.id.tv_can_go).performClick();
        // Declining the prompt must leave the table empty; the 500 ms idle gives any queued insert
        // time to show up before the count is read.
        clickInDialog("取消");
        idleFor(500);
        assertEquals(0, rows().size());

        manage.findViewById(R.id.set_layout).performClick();
        // The quality picker is a PopupWindow, so it is reached through the application shadow's
        // latest popup, not through a dialog.
        PopupWindow quality = org.robolectric.Shadows.shadowOf((android.app.Application) UIUtils.getContext()).getLatestPopupWindow();
        quality.getContentView().findViewById(R.id.density_lc).performClick();
        assertEquals("流畅", ((TextView) manage.findViewById(R.id.density_tv)).getText().toString());
        // Lets posted work run before the same button is tapped a second time.
        idleFor(100);
        manage.findViewById(R.id.tv_can_go).performClick();
        clickInDialog("确定下载");
        clickInDialog("确定");
        assertTrue(waitFor(() -> finished(1), 10000));
        // 流畅 maps to bitrate 1.
        assertEquals(1, rows().get(0).getBitrate());
    }

    /** Mine's "my downloads" lists lessons an older version of the app kept in its own table. */
    @Test
    public void mineDownloadsListsTheOldTable() {
        loginWithProfile("student1", "pass1234");
        // The legacy table is created in the same database file the helper opens, with the columns
        // the old screen reads.
        SQLiteDatabase db = PolyvDownloadSQLiteHelper.getInstance(UIUtils.getContext()).getWritableDatabase();
        db.execSQL("create table downloadlist(vid varchar(20),title varchar(100),duration varchar(20),filesize varchar(100),"
                + "bitrate int,percent int default 0,total int default 0,courseTitle varchar(100),chapterTitle varchar(100),"
                + "classTitle varchar(100),isread int,account varchar(100))");
        // percent and total are both 8192, so the row counts as fully downloaded, and its account
        // matches the logged-in user.
        db.execSQL("insert into downloadlist values('pv10511_p','安装JDK','600','8192',1,8192,8192,'Java 入门视频课','第1节:环境搭建','Java 入门视频课',0,'student1')");

        MainActivity main = openMain();
        // The third navigation item is the Mine tab, whose rl_download entry opens the old
        // download center.
        main.findViewById(R.id.navigationItem_content3).performClick();
        idleFor(300);
        main.findViewById(R.id.rl_download).performClick();
        DownloadCenterActivity2 old = CourseTest.launch(DownloadCenterActivity2.class, nextScreen(main));
        ExpandableListView list = old.findViewById(R.id.download_listview);
        assertTrue(waitFor(() -> list.getAdapter() != null && CourseTest.withTextEnding(list, "Java 入门视频课") != null, 5000));
    }

    /**
     * The Study tab lists the downloaded course; its lessons play from the file on the phone,
     * and edit mode deletes one (row and file).
     */
    @Test
    public void downloadsPlayOfflineFromStudyTabAndAreDeleted() {
        loginWithProfile("student1", "pass1234");
        CourseTest.onNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        download("105", "安装JDK", "第一个程序");
        // Row order is not fixed, so the row for "第一个程序" is picked by the end of its title.
        PolyvDownloadInfo second = rows().get(0).getTitle().endsWith("第一个程序") ? rows().get(0) : rows().get(1);

        MainActivity main = openMain();
        UserDownloadFragment downloads = downloadsTab(main);
        // One course card, with a summary of 3 lessons in the course and 2 cached.
        assertTrue(waitFor(() -> downloads.courseList.getChildCount() == 1
                && CourseTest.withTextEnding(downloads.courseList, "共3课时/已缓存2视频") != null, 5000));
        downloads.courseList.getChildAt(0).findViewById(R.id.llayout_title).performClick();
        DownloadedActivity course = CourseTest.launch(DownloadedActivity.class, nextScreen(main));
        ExpandableListView lessons = course.findViewById(R.id.download_listview);
        assertTrue(waitFor(() -> CourseTest.withTextEnding(lessons, "环境搭建") != null, 5000));
        // Expands the chapter group; the 200 ms idle lets its lesson rows appear before one is
        // tapped.
        CourseTest.rowOfText(lessons, "环境搭建").performClick();
        idleFor(200);
        CourseTest.tapRow(lessons, "安装JDK");
        Intent offline = nextScreen(course);
        // isMustFromLocal asks the player to use the file on the phone rather than the network.
        assertTrue(offline.getBooleanExtra("isMustFromLocal", false));
        RecordPlayerActivity player = CourseTest.launch(RecordPlayerActivity.class, offline);
        PolyvVideoView video = player.findViewById(R.id.polyv_video_view);
        // The player waits behind its first-start view until that view is tapped.
        assertTrue(waitFor(() -> player.findViewById(R.id.polyv_player_first_start_view).getVisibility() == View.VISIBLE, 5000));
        player.findViewById(R.id.polyv_player_first_start_view).performClick();
        assertTrue(waitFor(video::isPlaying, 5000));

        course.findViewById(R.id.tv_next).performClick();   // 编辑
        idleFor(100);
        CourseTest.tapRow(lessons, "第一个程序");
        TextView delete = course.findViewById(R.id.tv_delete_download);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        clickInDialog("确定");
        // Deleting one of two rows leaves only "安装JDK", and the deleted lesson's file is gone from
        // disk as well.
        assertTrue(waitFor(() -> rows().size() == 1, 5000));
        assertTrue(rows().get(0).getTitle().endsWith("安装JDK"));
        assertTrue(!lessonFile(second).exists());
    }

    /**
     * A download that failed (server out of reach) waits in the downloading page; "start all"
     * fetches it; a waiting one can be deleted there.
     */
    @Test
    public void failedDownloadWaitsInDownloadingPageUntilStartAll() {
        loginWithProfile("student1", "pass1234");
        CourseTest.onNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        // Port 1 on loopback refuses connections, so the downloads fail; the finally block
        // restores the property so later steps reach the real server again.
        String server = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:1/");
        try {
            DownManageActivity manage = downloadPage("107");
            ExpandableListView list = manage.findViewById(R.id.list_downlad);
            CourseTest.tapRow(list, "A-F");
            CourseTest.tapRow(list, "G-M");
            manage.findViewById(R.id.tv_can_go).performClick();
            clickInDialog("确定");
            // Rows are written even though no bytes arrive.
            assertTrue(waitFor(() -> rows().size() == 2, 5000));
            idleFor(1000);
        } finally {
            System.setProperty("app.server", server);
        }
        // Checked after the server is restored: the failed rows stay unfinished until they are
        // started again.
        assertTrue(!finished(2));

        MainActivity main = openMain();
        UserDownloadFragment downloads = downloadsTab(main);
        // The downloads tab counts both unfinished rows as remaining.
        assertTrue(waitFor(() -> "剩余视频: 2个".equals(downloads.tv_surplus.getText().toString()), 5000));
        main.findViewById(R.id.rl_downloaded).performClick();
        DownloadingActivity downloading = CourseTest.launch(DownloadingActivity.class, nextScreen(main));
        View page = downloading.findViewById(R.id.fragment_content);
        assertTrue(waitFor(() -> CourseTest.withTextEnding(page, "G-M") != null, 5000));

        // edit: pick one and delete it
        downloading.findViewById(R.id.tv_next).performClick();
        idleFor(100);
        CourseTest.rowOfText(page, "G-M").performClick();
        downloading.findViewById(R.id.tv_delete_download).performClick();
        clickInDialog("确定");
        assertTrue(waitFor(() -> rows().size() == 1, 5000));
        // After the delete, the edit button reads "编辑" again, meaning edit mode has ended.
        assertEquals("编辑", ((TextView) downloading.findViewById(R.id.tv_next)).getText().toString());

        TextView all = downloading.findViewById(R.id.tv_set_all);
        assertEquals("全部开始", all.getText().toString());
        downloading.findViewById(R.id.llayout_set_all).performClick();
        // With the server reachable again, "start all" completes the one remaining row.
        assertTrue(waitFor(() -> finished(1), 10000));
        assertTrue(rows().get(0).getTitle().endsWith("A-F"));
    }

    // ---- helpers ----

    static MainActivity openMain() {
        MainActivity main = CourseTest.launch(MainActivity.class, new Intent(UIUtils.getContext(), MainActivity.class));
        idleFor(300);
        // Drains every intent MainActivity started while launching, so a later nextStarted or
        // nextScreen returns only the screen the test opens.
        while (nextStarted(main) != null) {
        }
        return main;
    }

    /** The Study tab's downloads page, as the tab and then its 我的下载 title show it. */
    static UserDownloadFragment downloadsTab(MainActivity main) {
        main.findViewById(R.id.navigationItem_content2).performClick();
        idleFor(300);
        // The Study tab's fragment is looked up among the activity's fragments; fragment throws
        // AssertionError if none matches.
        UserStudyFragment study = fragment(main.getSupportFragmentManager().getFragments(), UserStudyFragment.class);
        CourseTest.withTextEnding(study.getView(), "我的下载").performClick();
        idleFor(500);
        // The downloads page is a child fragment of the Study fragment, not of the activity.
        return fragment(study.getChildFragmentManager().getFragments(), UserDownloadFragment.class);
    }

    static <T> T fragment(List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The next screen the activity started, past permission requests. */
    static Intent nextScreen(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> {
            next[0] = nextStarted(activity);
            // Intents with no component are skipped until one naming a screen is found or none is
            // left.
            while (next[0] != null && next[0].getComponent() == null) {
                next[0] = nextStarted(activity);
            }
            return next[0] != null;
        }, 5000));
        return next[0];
    }

    /** Downloads these lessons of the course as a user does on its download page (on Wi-Fi: no prompt). */
    static void download(String courseId, String... lessons) {
        DownManageActivity manage = downloadPage(courseId);
        ExpandableListView list = manage.findViewById(R.id.list_downlad);
        for (String lesson : lessons) {
            CourseTest.tapRow(list, lesson);
        }
        manage.findViewById(R.id.tv_can_go).performClick();
        clickInDialog("确定");
        assertTrue(waitFor(() -> finished(lessons.length), 10000));
    }


    /** The download database helper is a singleton on the files of the test that made it; each test has its own. */
    @Before
    public void freshDatabase() {
        // Clears the singleton so getInstance builds a helper on this test's own files.
        ReflectionHelpers.setStaticField(PolyvDownloadSQLiteHelper.class, "sqLiteHelper", null);
    }

    @After
    public void settle() {
        // A new CourseTest still reaches the shared static list of controllers, so this closes
        // every screen opened through CourseTest.launch; its backStay field is null, so no service
        // is torn down here.
        new CourseTest().settle();
        PolyvDownloadSQLiteHelper.getInstance(UIUtils.getContext()).close();
        // Nulled after closing, so no later code reuses a closed helper.
        ReflectionHelpers.setStaticField(PolyvDownloadSQLiteHelper.class, "sqLiteHelper", null);
    }

    /** The download page of a course, opened from the course page's download button. */
    static DownManageActivity downloadPage(String courseId) {
        CourseInfoActivity page = CourseTest.openCourse(courseId);
        page.findViewById(R.id.iv_down).performClick();
        DownManageActivity manage = CourseTest.launch(DownManageActivity.class, nextStarted(page));
        ExpandableListView list = manage.findViewById(R.id.list_downlad);
        // Waits until more than three entries have loaded before lessons are tapped.
        assertTrue(waitFor(() -> list.getCount() > 3, 5000));
        return manage;
    }

    static List<PolyvDownloadInfo> rows() {
        return PolyvDownloadSQLiteHelper.getInstance(UIUtils.getContext()).getAll();
    }

    static boolean finished(int count) {
        List<PolyvDownloadInfo> rows = rows();
        int done = 0;
        for (PolyvDownloadInfo row : rows) {
            // A row counts only when its total is positive and its percent equals it; a row with
            // total 0 never counts.
            done += row.getTotal() > 0 && row.getPercent() == row.getTotal() ? 1 : 0;
        }
        // Both counts must equal count, so an extra row, even a finished one, makes this false.
        return rows.size() == count && done == count;
    }

    static File lessonFile(PolyvDownloadInfo row) {
        String vid = row.getVid();
        // Keeps the vid up to its last '_' and appends the bitrate: a vid "ab_c" with bitrate 2
        // gives "ab_2.mp4"; a vid with no '_' makes substring throw.
        return new File(PolyvSDKClient.getInstance().getDownloadDir(), vid.substring(0, vid.lastIndexOf('_')) + "_" + row.getBitrate() + ".mp4");
    }

    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog must still be showing; the button is found by the end of its text, and
        // the 100 ms idle lets the click's posted work run.
        assertTrue(dialog != null && dialog.isShowing());
        View button = CourseTest.withTextEnding(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        idleFor(100);
    }
}
