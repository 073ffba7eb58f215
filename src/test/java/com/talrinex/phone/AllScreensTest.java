/*
 * Opens every activity the app's manifest declares under Robolectric, one after another, and
 * reports each one that throws while it starts, loads and closes. The test logs a student in
 * first, since starters() fetches course data with the stored token. starters() maps activity
 * class names to Starter lambdas that launch the screen through the app's own helpers or build its
 * intent with extras. Each screen is then handed to open() together with one shared host activity.
 * Errors raised on the main thread, through RxJava's error handler or through the default
 * uncaught-exception handler, go into one shared list that open() checks after each screen.
 */
package com.talrinex.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import com.renlerio.common.config.Constant;
import com.talrinex.phone.api.module.CourseFilterParams;
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.api.module.HomeWorkAnswerBean;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.exam.activity.DetailedActivity;
import com.talrinex.phone.flutter.MyFlutterActivity;
import com.talrinex.phone.player.chatroom.activity.HDChatRoomActivity;
import com.talrinex.phone.player.chatroom.activity.PolyvChatRoomActivity;
import com.talrinex.phone.player.chatroom.activity.ULChatRoomActivity;
import com.talrinex.phone.polyv.activity.RecordPlayerActivity;
import com.talrinex.phone.ui.activity.*;
import com.talrinex.phone.util.GsonUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.ToLivingUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every activity the manifest declares opens under Robolectric, for a logged-in
 * student, with the extras its own code puts in (taken from the app's start helpers where it has
 * them), and none crashes while it starts, loads from the stand-in server and closes.
 */
public class AllScreensTest extends AppTest {

    /**
     * A null return means start() launched the activity on host itself, so open() takes the intent
     * from host's queue of started activities.
     */
    interface Starter {
        /** Starts the screen from host as the app does, or returns the intent to start it with. */
        Intent start(Activity host) throws Exception;
    }

    /** The "data" of a stand-in server answer. */
    static String data(String api, String query) throws Exception {
        // For example, data("getCourseInfo", "courseId=105") requests rootUrl +
        // "getCourseInfo?token=<stored token>&courseId=105". This only works after login has
        // stored a token.
        URL url = new URL(Constant.rootUrl + api + "?token=" + SPUtils.getToken() + "&" + query);
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The "\\A" delimiter makes next() return the whole response body as one token. Only
            // the "data" field is returned, as JSON text.
            return new JSONObject(s.useDelimiter("\\A").next()).get("data").toString();
        }
    }

    /**
     * Keys are fully qualified class names, matching ActivityInfo.name, so the test can look up
     * each manifest entry. Activities with no entry are opened with a bare intent.
     */
    private Map<String, Starter> starters() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Course details are fetched once here and parsed into CourseBean. The play, download and
        // order screens below share these objects instead of each fetching its own.
        CourseBean video = GsonUtil.stringToBean(data("getCourseInfo", "courseId=105"), CourseBean.class);
        CourseBean live = GsonUtil.stringToBean(data("getCourseInfo", "courseId=101"), CourseBean.class);
        String web = Constant.webUnbind;
        Map<String, Starter> m = new HashMap<>();
        // Lambdas that return null call the app's start helper on h, so the extras match what the
        // app itself passes.
        m.put(DetailedActivity.class.getName(), h -> { DetailedActivity.start(h, "501", true); return null; });
        m.put(ToWebLiveActivity.class.getName(), h -> { ToWebLiveActivity.start(h, web + "i/manual"); return null; });
        m.put(WebViewActivity.class.getName(), h -> { WebViewActivity.start(h, web + "i/manual", "学习手册"); return null; });
        m.put(TeacherManagerWebViewActivity.class.getName(), h -> { TeacherManagerWebViewActivity.start(h); return null; });
        m.put(WebViewForHomeWorkActivity.class.getName(), h -> { WebViewForHomeWorkActivity.start(h, web + "i/homework", "我的作业"); return null; });
        m.put(UnBindActivity.class.getName(), h -> { UnBindActivity.start(h, "13800000001"); return null; });
        // This lambda and the other intent-returning ones build the intent directly with the extra
        // keys the screen reads.
        m.put(DoAnswerActivity.class.getName(), h -> new Intent(h, DoAnswerActivity.class).putExtra(DoAnswerActivity.BEAN_EXTRAL,
                GsonUtil.stringToBean("{\"questionId\":\"1\",\"answerId\":\"\",\"answer\":\"答案\",\"materials\":[]}", HomeWorkAnswerBean.class)));
        // The image URL points at the test server, so loading it stays within the test.
        m.put(ShowImageActivity.class.getName(), h -> { ShowImageActivity.start(h, "[{\"url\":\"" + server.baseUrl() + "files/a.png\"}]", 0); return null; });
        m.put(CourseInfoActivity.class.getName(), h -> { CourseInfoActivity.start(h, "105"); return null; });
        m.put(VideoCourseInfoActivity.class.getName(), h -> { VideoCourseInfoActivity.start(h, "105"); return null; });
        m.put(LiveCourseInfoActivity.class.getName(), h -> { LiveCourseInfoActivity.start(h, "101"); return null; });
        m.put(PublicCourseInfoActivity.class.getName(), h -> { PublicCourseInfoActivity.start(h, "103"); return null; });
        m.put(LiveVideoPlayActivity.class.getName(), h -> { LiveVideoPlayActivity.start(h, live, false); return null; });
        // The cast gives the null argument a type, which selects this startForResult overload.
        // 2001 is the request code.
        m.put(CourseVideoPlayActivity.class.getName(), h -> { CourseVideoPlayActivity.startForResult(h, video, (com.talrinex.phone.api.module.CourseDirectoryItemInfo) null, 2001); return null; });
        m.put(DownManageActivity.class.getName(), h -> { DownManageActivity.start(h, video); return null; });
        m.put(SubmitCourseOrderActivity.class.getName(), h -> { SubmitCourseOrderActivity.start(h, live); return null; });
        m.put(ComboActivity.class.getName(), h -> new Intent(h, ComboActivity.class).putExtra("courseId", "105"));
        m.put(TeacherListActivity.class.getName(), h -> { TeacherListActivity.start(h, "105", true); return null; });
        m.put(HomeRecommendActivity.class.getName(), h -> { HomeRecommendActivity.start(h, "1"); return null; });
        m.put(HomeZhuanTiActivity.class.getName(), h -> { HomeZhuanTiActivity.start(h, "1"); return null; });
        m.put(InterestSelectActivity.class.getName(), h -> { InterestSelectActivity.start(h, "1"); return null; });
        m.put(SetInterestActivity.class.getName(), h -> { SetInterestActivity.start(h, "MineFragment"); return null; });
        m.put(CourseFilterActvity.class.getName(), h -> { CourseFilterActvity.start(h, new CourseFilterParams("3", "IT技能")); return null; });
        m.put(SearchResultActivity.class.getName(), h -> { SearchResultActivity.start(h, new CourseFilterSearchParams("", "java")); return null; });
        m.put(SearchScrollResultActivity.class.getName(), h -> { SearchScrollResultActivity.start(h, new CourseFilterSearchParams("", "java")); return null; });
        m.put(NewAllCoursesActivity.class.getName(), h -> { NewAllCoursesActivity.start(h, new CourseFilterSearchParams("", "")); return null; });
        m.put(PaymentActivity.class.getName(), h -> { PaymentActivity.start(h, "1", "NO1", "0.01", "105", "8011", "课程"); return null; });
        m.put(IxleLorInfoActivity.class.getName(), h -> new Intent(h, IxleLorInfoActivity.class).putExtra("NAME", "学员小明")
                .putExtra("PHONE", "13800000001").putExtra("TITLE", "课程").putExtra("ORDERNO", "NO1").putExtra("PAYABLEMONEY", "0.01"));
        m.put(SubmitOrderActivity.class.getName(), h -> { SubmitOrderActivity.start(h, "1", "NO1", "105"); return null; });
        // The order screen gets the same fields twice, as a map and as that map's JSON text via
        // new JSONObject(order).
        Map<String, String> order = new HashMap<>();
        order.put("courseId", "105");
        order.put("courseType", "6810");
        order.put("orgType", "5220");
        order.put("orderType", "1");
        m.put(OrderSureActivity.class.getName(), h -> { OrderSureActivity.start(h, order, new JSONObject(order).toString()); return null; });
        m.put(MyFlutterActivity.class.getName(), h -> { MyFlutterActivity.startFlutterActivity(h, "ORDER_LIST", null); return null; });
        m.put(ScanActivity.class.getName(), h -> { ScanActivity.start(h, "scan-1"); return null; });
        m.put(SelectAccountActivity.class.getName(), h -> { SelectAccountActivity.start(h,
                "{\"users\":[{\"account\":\"student2a\",\"nickname\":\"小红A\"},{\"account\":\"student2b\",\"nickname\":\"小红B\"}]}"); return null; });
        m.put(SetLoginPsdActivity.class.getName(), h -> new Intent(h, SetLoginPsdActivity.class).putExtra("code", "1234").putExtra("phone", "13800000009"));
        m.put(BindPhoneActivity.class.getName(), h -> { BindPhoneActivity.start(h, SPUtils.getToken(), true, false); return null; });
        m.put(BindPhoneShotCutActivity.class.getName(), h -> new Intent(h, BindPhoneShotCutActivity.class).putExtra("ticket", "t1").putExtra("is_wx", true));
        m.put(SetNickActivity.class.getName(), h -> { SetNickActivity.start(h, "学员小明"); return null; });
        m.put(AdvertiseActivity.class.getName(), h -> { AdvertiseActivity.startAdvertiseActivity(h, "/nonexistent.png", "", "1"); return null; });
        m.put(RecordPlayerActivity.class.getName(), h -> { RecordPlayerActivity.start(h, "pv10511", 1, "安装JDK", false, "105", "9105", "1051", "10511"); return null; });
        m.put(com.talrinex.phone.im.activity.UserInfoActivity.class.getName(), h -> new Intent(h, com.talrinex.phone.im.activity.UserInfoActivity.class).putExtra("account", "im1001"));
        m.put(com.talrinex.phone.player.chatroom.activity.WatchMessagePictureActivity.class.getName(), h -> new Intent(h,
                com.talrinex.phone.player.chatroom.activity.WatchMessagePictureActivity.class).putExtra("url", server.baseUrl() + "files/p.png"));
        // The file is saved under the app's cache directory, which Robolectric gives each test.
        m.put(com.talrinex.phone.player.chatroom.activity.FileDownloadActivity.class.getName(), h -> new Intent(h,
                com.talrinex.phone.player.chatroom.activity.FileDownloadActivity.class).putExtra("url", server.baseUrl() + "files/notes.pdf")
                .putExtra("name", "notes.pdf").putExtra("size", 100L).putExtra("save_path", app.getCacheDir() + "/notes.pdf"));
        // The chat rooms: the app's own way into a live class gives the room; the others take the same room.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Asks the app to enter live course 103. Which chat room activity it starts depends on the
        // server's answer.
        new ToLivingUtils(host).toLivingRoom("103", "");
        Intent[] room = new Intent[1];
        // Runs the main looper for up to 5 seconds until the room's intent shows up on host. The
        // one-element array lets the lambda store the intent it finds.
        waitFor(() -> (room[0] = nextStarted(host)) != null, 5000);
        // If no room was started, none of the chat room activities gets a starter, and each opens
        // with a bare intent.
        if (room[0] != null) {
            // The room the app chose reuses its exact intent. putIfAbsent below then gives the
            // other room types the same LiveRoomInfo without replacing this entry.
            m.put(room[0].getComponent().getClassName(), h -> room[0]);
            LiveRoomInfo info = (LiveRoomInfo) room[0].getSerializableExtra("interRoom");
            m.putIfAbsent(HDChatRoomActivity.class.getName(), h -> { HDChatRoomActivity.start(h, info, true, "直播", "", false); return null; });
            m.putIfAbsent(PolyvChatRoomActivity.class.getName(), h -> { PolyvChatRoomActivity.start(h, info, true, "直播", "", false); return null; });
            m.putIfAbsent(ULChatRoomActivity.class.getName(), h -> { ULChatRoomActivity.start(h, info, true, "直播", ""); return null; });
        }
        return m;
    }

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        // Login must come before starters(), because data() sends SPUtils.getToken().
        login("student1", "pass1234");
        Context app = ApplicationProvider.getApplicationContext();
        // The device is on Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Robolectric's NetworkInfo has no type name, so "WIFI" is set to match what a phone
        // reports.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // Errors that nothing handles (they end the app on a phone) count as a crash of the screen.
        List<Throwable> unhandled = java.util.Collections.synchronizedList(new ArrayList<>());
        // RxJava errors that no subscriber handles would otherwise go to the thread's uncaught
        // handler. Here they are collected instead of ending the run.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // The previous handler is kept so the finally block can put it back for the tests that run
        // later.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> unhandled.add(e));
        // GET_ACTIVITIES makes the package info list every activity declared in the manifest,
        // including ones from merged libraries.
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        Map<String, Starter> starters = starters();
        // One host serves every screen. Each nextStarted call removes the intent it returns, so
        // intents left over from one screen do not reach the next.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failed = new ArrayList<>();
        try {
            // open() catches everything itself, so one crashing screen does not stop the loop.
            for (ActivityInfo info : activities) {
                open(app, info, starters.get(info.name), host, unhandled, failed);
            }
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The message gives the count, then each failing class with the top of its stack trace.
        assertTrue(failed.size() + " of " + activities.length + " screens crashed:\n" + String.join("\n", failed), failed.isEmpty());
    }

    /** Opens one screen, lets it load, closes it; a crash on the way is added to failed. */
    private static void open(Context app, ActivityInfo info, Starter starter, Activity host, List<Throwable> unhandled,
                             List<String> failed) {
        try {
            // Without a starter, the intent names only the class and carries no extras.
            Intent intent = new Intent().setClassName(app, info.name);
            if (starter != null) {
                Intent given = starter.start(host);
                // If a helper started nothing, nextStarted returns null. The null intent then
                // throws on the next line and is reported as this screen's failure.
                intent = given != null ? given : nextStarted(host);
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and becoming visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // 200 ms of looper time lets network answers and short timers reach the screen while
            // it is open.
            idleFor(200);
            controller.pause().stop().destroy();
            // A short idle after destroy lets messages posted during teardown run, so their errors
            // are counted against this screen.
            idleFor(20);
            if (!unhandled.isEmpty()) {
                // The first error collected while this screen was open is rethrown, so the catch
                // below records it under this screen.
                throw unhandled.remove(0);
            }
        } catch (Throwable e) {
            // Any remaining errors belong to this screen. They are cleared so they are not blamed
            // on the next screen.
            unhandled.clear();
            StringWriter w = new StringWriter();
            e.printStackTrace(new PrintWriter(w));
            String[] lines = w.toString().split("\n");
            StringBuilder b = new StringBuilder(info.name);
            // At most 12 trace lines are kept. A 40-line trace becomes the class name followed by
            // its first 12 lines, each indented four spaces.
            for (int i = 0; i < Math.min(lines.length, 12); i++) {
                b.append("\n    ").append(lines[i]);
            }
            failed.add(b.toString());
        }
    }
}
