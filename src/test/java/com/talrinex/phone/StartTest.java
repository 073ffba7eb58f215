/*
 * Drives the app's start through Robolectric: the launcher's SplashActivity, which leads to the
 * interest picker, the advertisement or MainActivity. It also covers MainActivity's tabs and start
 * work (background service, IM login, token expiry, update and campaign dialogs), start-up task
 * ordering and the network-drop warning. Two @Before methods run before each test: one reopens
 * Butter Knife's static click guard and one makes Wi-Fi the active network. The helpers chain
 * together: afterSplash and next follow intents, touch sends a down/up pair to a view's centre,
 * and onScreen walks a view tree for size and bounds faults, then writes a PNG to target/walk.
 */
package com.talrinex.phone;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.customview.dialog.HomeActivityDialog;
import com.talrinex.phone.customview.dialog.ScheduleDialog;
import com.talrinex.phone.customview.dialog.UpdateVersionDialog;
import com.talrinex.phone.kotlin.stater.LauncherStarter;
import com.talrinex.phone.kotlin.stater.task.Task;
import com.talrinex.phone.receiver.NetWorkChangeReceiver;
import com.talrinex.phone.service.BackStayService;
import com.talrinex.phone.ui.activity.AdvertiseActivity;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.IntreastFirstSelectActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.MainActivity;
import com.talrinex.phone.ui.activity.RegisterActivity;
import com.talrinex.phone.ui.activity.SearchCourseActivity;
import com.talrinex.phone.ui.activity.SearchScrollResultActivity;
import com.talrinex.phone.ui.activity.SplashActivity;
import com.talrinex.phone.ui.fragment.HomeFragment;
import com.talrinex.phone.ui.fragment.InterestSelectFragment;
import com.talrinex.phone.ui.fragment.LoginAccountFragment;
import com.talrinex.phone.ui.fragment.MineFragment;
import com.talrinex.phone.ui.fragment.UserStudyFragment;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.TempData;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start from the launcher (interest picker on a first open, the advertisement, the
 * main screen and its tabs), MainActivity's own start work, and the network-drop warning.
 */
public class StartTest extends AppTest {

    /** A test that stopped inside a click leaves the app's click guard shut for the next one. */
    @Before
    public void openClickGuard() {
        // The field is static, so it carries over from one test to the next in the same process;
        // forcing it to true makes the first click of every test register.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The device is on Wi-Fi, named as a phone names it (Robolectric's default network has no type name). */
    @Before
    public void onWifi() {
        // A connected Wi-Fi NetworkInfo: type TYPE_WIFI, subtype 0, available true.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        // mTypeName is a private field of NetworkInfo, so only reflection can set it; getTypeName
        // then returns "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Application app = ApplicationProvider.getApplicationContext();
        // Only the active network is replaced here; the network-drop test later overrides both the
        // per-type entries and the active one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    // ---- start ----

    @Test
    public void firstOpenPicksAnInterestThenMainWithThreeTabsAndLaterOpenGoesStraightToMain() {
        // afterSplash also checks that the launcher intent targets SplashActivity before following
        // it.
        Intent toPicker = afterSplash();
        assertEquals(IntreastFirstSelectActivity.class.getName(), toPicker.getComponent().getClassName());
        IntreastFirstSelectActivity picker = start(IntreastFirstSelectActivity.class, toPicker);
        List<InterestSelectFragment> pages = pages(picker);
        // last is the index of the final page; requiring it above 0 means at least two pages, so
        // the save-button check below compares a non-last page with the last.
        int last = pages.size() - 1;
        assertTrue(last > 0);
        // One tag on row 0 of the first page moves the counter from 0/10 to 1/10; ten is the cap
        // the next test exercises.
        tag(pages.get(0), 0, "初级会计").performClick();
        assertEquals("1/10", text(picker, R.id.tv_select_count));
        ((ViewPager) picker.findViewById(R.id.vp_interest)).setCurrentItem(last);
        View save = pages.get(last).getView().findViewById(R.id.save);
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals(View.GONE, pages.get(0).getView().findViewById(R.id.save).getVisibility());
        save.performClick();
        // next waits up to 100 ms and passes over intents that have no component, such as
        // permission requests.
        Intent toMain = next(picker, 100);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(picker.isFinishing());

        // a later open goes from the launcher straight to the main screen
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());

        MainActivity main = start(MainActivity.class, toMain);
        Application app = ApplicationProvider.getApplicationContext();
        // Robolectric only records started services, so the test drives BackStayService through
        // create, startCommand (flags 0, startId 1) and destroy itself.
        Intent toService = shadowOf(app).getNextStartedService();
        assertEquals(BackStayService.class.getName(), toService.getComponent().getClassName());
        Robolectric.buildService(BackStayService.class, toService).create().startCommand(0, 1).destroy();
        // the Home tab's categories are the picked interest, after the server's feed answered
        assertTrue(waitFor(() -> TempData.MY_INTEREST_LIST != null && TempData.MY_INTEREST_LIST.size() == 1
                && "111".equals(TempData.MY_INTEREST_LIST.get(0).getId()), 5000));
        assertEquals(HomeFragment.class, shownTab(main).getClass());
        // Each tab switch is followed by idleFor(300) so the fragment transaction commits before
        // shownTab reads the fragment manager.
        main.findViewById(R.id.navigationItem_content2).performClick();
        idleFor(300);
        assertEquals(UserStudyFragment.class, shownTab(main).getClass());
        main.findViewById(R.id.navigationItem_content3).performClick();
        idleFor(300);
        assertEquals(MineFragment.class, shownTab(main).getClass());
        // selectOne brings the Home tab back from any other tab.
        main.selectOne();
        idleFor(300);
        assertEquals(HomeFragment.class, shownTab(main).getClass());
    }

    /**
     * Ten stored picks, 111 plus nine filler ids, open the picker already at its cap.
     */
    @Test
    public void pickerKeepsEarlierPicksCapsAtTenAndAlwaysLetsAPickGo() {
        // nine picks from another page and 初级会计 (111) already stored on this device
        StringBuilder json = new StringBuilder("[{\"id\":\"111\",\"name\":\"初级会计\"}");
        for (int i = 1; i <= 9; i++) {
            // Appends "90" then i, giving ids 901 to 909.
            json.append(",{\"id\":\"90").append(i).append("\",\"name\":\"x\"}");
        }
        // The picker reads earlier picks from this key when it starts.
        SPUtils.saveString("interest_first_select_cate", json.append("]").toString());
        IntreastFirstSelectActivity picker = start(IntreastFirstSelectActivity.class, null);
        assertEquals("10/10", text(picker, R.id.tv_select_count));
        InterestSelectFragment page = pages(picker).get(0);
        // An eleventh pick is refused with a toast and the count stays at 10/10.
        tag(page, 0, "中级会计").performClick();
        assertEquals("只能选择10个兴趣哦~", ShadowToast.getTextOfLatestToast());
        assertEquals("10/10", text(picker, R.id.tv_select_count));
        // Tapping a tag that is already picked removes it: 10/10 becomes 9/10.
        tag(page, 0, "初级会计").performClick();
        assertEquals("9/10", text(picker, R.id.tv_select_count));
        // Lets main-thread work queued by the previous tap run before the next tap.
        idleFor(100);
        tag(page, 0, "中级会计").performClick();
        assertEquals("10/10", text(picker, R.id.tv_select_count));
        // The fresh pick, id 112, is at index 0 of getmAllInterent, ahead of the earlier picks.
        assertEquals("112", picker.getmAllInterent().get(0).getId());
    }

    @Test
    public void aCachedAdvertisementComesBeforeTheMainScreen() {
        // Sets the stored config flag first_open to "1" before MainActivity starts.
        SPUtils.saveConfigString("first_open", "1");
        start(MainActivity.class, null);
        // the main screen fetched the advertisement and stored its image for the next open
        assertTrue(waitFor(() -> !SPUtils.getConfigString("advertise_imager", "").isEmpty(), 5000));
        Intent toAd = afterSplash();
        assertEquals(AdvertiseActivity.class.getName(), toAd.getComponent().getClassName());
        // Splash hands the stored image path on as the "path" extra.
        assertEquals(SPUtils.getConfigString("advertise_imager", ""), toAd.getStringExtra("path"));
        AdvertiseActivity ad = start(AdvertiseActivity.class, toAd);
        // Consumes every intent started so far; the loop body is intentionally empty.
        while (nextStarted(ad) != null) {
            // the main screen's permission requests
        }
        // After 1.5 s of idle time the advertisement must still not have handed on; the hand-off
        // to MainActivity must come within a further 3 s.
        idleFor(1500);
        assertNull(nextStarted(ad));
        assertEquals(MainActivity.class.getName(), next(ad, 3000).getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    // ---- a walk by touch on a phone ----

    /**
     * From the launcher by touch on a 360x740 dp phone: every control of each screen on the way has a
     * size and lies on the screen, and each touch lands on the control that leads on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    public void aWalkByTouchOnAPhoneFindsEveryControlOnTheScreen() {
        // On this first open the launcher leads to the picker, which is started with the intent
        // splash sent.
        IntreastFirstSelectActivity picker = start(IntreastFirstSelectActivity.class, afterSplash());
        // Waits for the category pages so the layout check sees them filled.
        pages(picker);
        onScreen(picker);
        // Touching skip must open MainActivity, which open then starts and checks.
        MainActivity main = open(touch(picker, picker.findViewById(R.id.tv_skip)), MainActivity.class);
        // the campaign pop-up, one campaign after another
        assertTrue(waitFor(() -> shown(HomeActivityDialog.class) != null, 3000));
        Dialog campaign = shown(HomeActivityDialog.class);
        // Each touch on × closes the campaign shown, and the same dialog may then show another;
        // the loop stops when it is no longer showing, or after five touches.
        for (int i = 0; i < 5 && campaign.isShowing(); i++) {
            onScreen(campaign.getWindow().getDecorView());
            touch(campaign, withText(campaign.getWindow().getDecorView(), "×"));
        }
        assertFalse(campaign.isShowing());
        SearchCourseActivity search = open(touch(main, main.findViewById(R.id.search_bg_origin)), SearchCourseActivity.class);
        SearchScrollResultActivity found = open(touch(search, withText(search.getWindow().getDecorView(), "Java")), SearchScrollResultActivity.class);
        // The first RecyclerView under the result pager; its rows arrive from the server, hence
        // the wait.
        RecyclerView all = find(found.findViewById(R.id.view_pager), RecyclerView.class);
        assertTrue(waitFor(() -> all.getChildCount() > 0, 5000));
        open(touch(found, all.getChildAt(0)), CourseInfoActivity.class);
        // main was never finished, so touches can still go to its window after the search screens
        // were opened.
        touch(main, main.findViewById(R.id.navigationItem_content2));
        assertEquals(UserStudyFragment.class, shownTab(main).getClass());
        onScreen(main);
        touch(main, main.findViewById(R.id.navigationItem_content3));
        assertEquals(MineFragment.class, shownTab(main).getClass());
        onScreen(main);
        // On the Mine tab, rl_info opens the login screen.
        LoginMainActivity login = open(touch(main, main.findViewById(R.id.rl_info)), LoginMainActivity.class);
        touch(login, withText(login.findViewById(R.id.tabs_login), "手机验证码登录"));
        // The second login tab is page 1 of the pager.
        assertEquals(1, ((ViewPager) login.findViewById(R.id.pager_login)).getCurrentItem());
        onScreen(login);
        open(touch(login, login.findViewById(R.id.tv_register)), RegisterActivity.class);
    }

    /** A worker-thread start-up task that a main-thread task depends on. */
    public static class WorkerTask extends Task {
        /**
         * volatile because WorkerTask writes it on a worker thread and MainTask reads it on the
         * main thread.
         */
        static volatile boolean ran;

        @Override
        public void run() {
            ran = true;
        }

        @Override
        public boolean runOnMainThread() {
            // Returning false keeps this task off the main thread, so the starter has to wait
            // across threads.
            return false;
        }
    }

    /** A main-thread start-up task that needs WorkerTask's work. */
    public static class MainTask extends Task {
        /**
         * Records what MainTask saw, for the test thread to assert on after start returns.
         */
        static volatile boolean sawWorker;

        @Override
        public void run() {
            sawWorker = WorkerTask.ran;
        }

        @Override
        public List<Class<? extends Task>> dependsOn() {
            // Listing WorkerTask here requires the starter to finish it before MainTask runs.
            List<Class<? extends Task>> list = new ArrayList<>();
            list.add(WorkerTask.class);
            return list;
        }
    }

    /**
     * The timeout fails the test instead of letting a main-thread wait that never ends hang the
     * run.
     */
    @Test(timeout = 10000)
    public void aMainThreadStartTaskWaitsForTheWorkerTaskItDependsOn() {
        // MainTask is added first, so only its dependency, not the order of adding, can put
        // WorkerTask ahead of it.
        LauncherStarter.createInstance().addTask(new MainTask()).addTask(new WorkerTask()).start();
        // Holds only if start returned after MainTask ran and MainTask ran after WorkerTask set
        // ran.
        assertTrue(MainTask.sawWorker);
    }

    // ---- main screen's start work ----

    @Test
    public void loggedInStartRunsTheImLoginChain() {
        // Logging out first makes the IM status start at UNLOGIN whatever earlier tests did.
        NIMClient.getService(AuthService.class).logout();
        LoginMainActivity login = start(LoginMainActivity.class, null);
        LoginAccountFragment page = login.loginAccountFragment;
        page.editAccount.setText("observer");
        page.editPassword.setText("pass5555");
        page.btnLogin.performClick();
        // A successful login finishes the login screen; the wait allows up to 5 s for the server
        // answer.
        assertTrue(waitFor(login::isFinishing, 5000));
        // the account the Mine tab's profile load stored on an earlier run (ContactPresenter)
        SPUtils.put(UIUtils.getContext(), "user_acount", "observer");
        // The app login by itself does not sign in to IM; that is left to MainActivity's start.
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());

        start(MainActivity.class, null);
        // MainActivity's start signs in to IM with the stored account.
        assertTrue(waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED, 5000));
        assertEquals("observer", NIMClient.getService(AuthService.class).getAccount());
        // the next start logs in to IM with the stored IM account: the same one
        assertEquals("observer", SPUtils.getString("im_username"));
        // The IM password is stored too, so a later start can sign in without asking.
        assertFalse(SPUtils.get(UIUtils.getContext(), "im_password", "").toString().isEmpty());
        assertTrue(SPUtils.getIsLogin());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsOutToTheLoginScreen() {
        // what the login leaves behind, with a token the server has forgotten
        SPUtils.put(UIUtils.getContext(), "token", "expired-token");
        SPUtils.put(UIUtils.getContext(), "user_acount", "student1");
        SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
        MainActivity main = start(MainActivity.class, null);
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        // Takes intents off the app-wide queue, dropping others such as permission requests, until
        // one for LoginMainActivity appears or 5 s pass.
        assertTrue(waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && LoginMainActivity.class.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        }, 5000));
        // The rejected token clears both the login flag and the token.
        assertFalse(SPUtils.getIsLogin());
        assertEquals("", SPUtils.getToken());
        idleFor(300);
        // The login screen opens over main; main stays open and on the Home tab.
        assertFalse(main.isFinishing());
        assertEquals(HomeFragment.class, shownTab(main).getClass());
    }

    @Test
    public void updatePromptAndCampaignPopUpShowUntilDismissedForTheDayOrOnce() throws Exception {
        // the installed app is older than the version the server offers
        Application app = ApplicationProvider.getApplicationContext();
        // Version code 0 is below any version the server could offer, so the update prompt must
        // show.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        SPUtils.saveConfigString("first_open", "1");
        start(MainActivity.class, null);
        // Both dialogs are expected up at the same time.
        assertTrue(waitFor(() -> shown(UpdateVersionDialog.class) != null && shown(HomeActivityDialog.class) != null, 5000));
        Dialog update = shown(UpdateVersionDialog.class);
        View later = withText(update.getWindow().getDecorView(), "以后再说");
        assertEquals(View.VISIBLE, later.getVisibility());
        // The "以后再说" button closes the prompt.
        later.performClick();
        assertFalse(update.isShowing());
        shown(HomeActivityDialog.class).dismiss();

        // Clears Robolectric's record of shown dialogs, so shown only sees what the second start
        // shows.
        ShadowDialog.reset();
        start(MainActivity.class, null);
        idleFor(2000);
        // A second start in the same process shows neither dialog, so the dismissals above were
        // remembered.
        assertNull(shown(UpdateVersionDialog.class));
        assertNull(shown(HomeActivityDialog.class));
    }

    @Test
    public void updateDownloadThatFailsClosesItsProgressDialog() {
        // With storage mounted, downloadApk goes ahead with the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = start(MainActivity.class, null);
        // the update's download as the prompt starts it, on a connection that is refused
        Utils.downloadApk(main, "http://127.0.0.1:1/app.apk");
        // The progress dialog is already showing when downloadApk returns.
        Dialog progress = shown(ScheduleDialog.class);
        assertNotNull(progress);
        assertTrue(waitFor(() -> !progress.isShowing(), 5000));
    }

    // ---- network-drop warning ----

    @Test
    public void networkDropWarnsOnceInFourSecondsAndAnnouncesTheChange() {
        // the receiver's last warning time is static: an earlier test's warning is not this one's
        ReflectionHelpers.setStaticField(NetWorkChangeReceiver.class, "pre", 0L);
        // The first broadcast arrives while Wi-Fi is still connected and must show no toast.
        Application app = ApplicationProvider.getApplicationContext();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        assertEquals(0, ShadowToast.shownToastCount());

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Marks both Wi-Fi and mobile disconnected, so no network of either type is up.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            network.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                    false, NetworkInfo.State.DISCONNECTED));
        }
        network.setActiveNetworkInfo(null);
        // Clears sticky events so the one read below comes from this drop.
        EventBus.getDefault().removeAllStickyEvents();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Two broadcasts in quick succession fall within four seconds of each other, so only the
        // first one warns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("当前没有网络可用，请检查网络", ShadowToast.getTextOfLatestToast());
        MessageEvent[] event = new MessageEvent[1];
        // The receiver also posts a sticky MessageEvent; the wait allows 2 s for it.
        assertTrue(waitFor(() -> (event[0] = EventBus.getDefault().getStickyEvent(MessageEvent.class)) != null, 2000));
        assertEquals(EventConstant.NETWORK_UPDATE, event[0].type);
    }

    // ---- helpers ----

    /** Touches the view as a finger does and returns the screen that the touch opened, if any. */
    private static Intent touch(android.app.Activity activity, View view) {
        // The cast holds because Activity implements Window.Callback; dispatchTouchEvent sends the
        // event through the activity to its window.
        touch((android.view.Window.Callback) activity, view);
        // Null when the touch started no activity; open turns that into a failure.
        return nextStarted(activity);
    }

    /** Touches the middle of the view through its window, as a finger does. */
    private static void touch(android.view.Window.Callback screen, View view) {
        assertNotNull(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a 200x100 view at (40, 300) is touched at (140, 350).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // Both events share one down time; the up comes 50 ms after the down, with meta state 0.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click handler and anything it posts run before the caller checks the result.
        idleFor(500);
    }

    /** Starts the screen the touch opened, which must be of the given class, and checks it. */
    private static <T extends android.app.Activity> T open(Intent intent, Class<T> cls) {
        assertNotNull("the touch opened nothing", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = start(cls, intent);
        onScreen(activity);
        return activity;
    }

    private static void onScreen(android.app.Activity activity) {
        // One second of idle time lets asynchronous loads fill the screen before it is checked.
        idleFor(1000);
        onScreen(activity.getWindow().getDecorView());
    }

    /**
     * Every shown text, image and control under the window's root has a size, and one that isn't in a
     * scrolling list lies within the screen.
     */
    private static void onScreen(View root) {
        List<String> faults = new ArrayList<>();
        // root is passed twice: once as the bounds to check against and once as the first view to
        // walk.
        findFaults(root, root, false, faults);
        shot(root);
        // All faults are joined into one failure message, so a single run reports every fault.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static void findFaults(View root, View view, boolean scrolls, List<String> faults) {
        // Views that are not visible are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A control is anything clickable, a TextView with text, or an ImageView with a drawable;
        // empty containers are not checked.
        boolean control = view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A readable name for the failure message, such as "TextView tv_skip 'x' 120x48 at
        // 600,40"; ids of 0 or less get no resource name.
        String name = view.getClass().getSimpleName() + (view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "")
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "")
                + " " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1];
        // A zero width or height is a fault everywhere; the bounds check applies only outside
        // scrolling views. For example, a view at x 680 with width 80 on a 720-wide root ends at
        // 760 and is off the screen.
        if (control && (view.getWidth() == 0 || view.getHeight() == 0)) {
            faults.add("0 px: " + name);
        } else if (control && !scrolls && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                || at[1] + view.getHeight() > root.getHeight())) {
            faults.add("off the screen: " + name);
        }
        // Once any ancestor scrolls, all its descendants are exempt from the bounds check but
        // still checked for zero size.
        boolean scrolling = scrolls || view instanceof android.widget.AbsListView || view instanceof android.widget.ScrollView
                || view instanceof android.widget.HorizontalScrollView || view instanceof RecyclerView || view instanceof ViewPager
                || view instanceof android.support.v4.widget.NestedScrollView || view instanceof android.webkit.WebView;
        // The instanceof test in the loop condition means a plain View has no children to walk.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            findFaults(root, ((ViewGroup) view).getChildAt(i), scrolling, faults);
        }
    }

    /**
     * Static, so the numbering 1.png, 2.png and onward continues across tests run in the same
     * process.
     */
    private static int shots;

    private static void shot(View root) {
        try {
            // An IOException becomes an AssertionError so that a failed write fails the test.
            writePng(root, new java.io.File("target/walk", ++shots + ".png"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the launcher as the system does and returns where it hands on to. */
    private Intent afterSplash() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, launch);
        // Splash must hand on within 2 s.
        return next(splash, 2000);
    }

    /** The next screen the activity opened, passing over permission requests. */
    private static Intent next(android.app.Activity from, long millis) {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> {
            Intent i = nextStarted(from);
            // Intents without a component are consumed but not returned, so permission requests
            // are passed over.
            if (i != null && i.getComponent() != null) {
                next[0] = i;
            }
            // Keeps waiting until a component intent is found or the time runs out.
            return next[0] != null;
        }, millis));
        return next[0];
    }

    /** The picker's pages, once the server's category tree has arrived. */
    private static List<InterestSelectFragment> pages(IntreastFirstSelectActivity picker) {
        ViewPager pager = picker.findViewById(R.id.vp_interest);
        // The adapter is set only once the category tree has arrived, so its presence signals the
        // pages exist.
        assertTrue(waitFor(() -> pager.getAdapter() != null, 5000));
        idleFor(100);
        List<InterestSelectFragment> list = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Callers call getView on these pages, so getItem must return the fragments the pager
            // attached.
            list.add((InterestSelectFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i));
        }
        return list;
    }

    /** The tag with the given name in the page's row. */
    private static View tag(InterestSelectFragment page, int row, String name) {
        RecyclerView list = page.getView().findViewById(R.id.rv_interest);
        // The row must already be laid out; otherwise the view holder is null and this line
        // throws.
        ViewGroup flow = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.flow_interent);
        View tag = withText(flow, name);
        assertNotNull(name, tag);
        return tag;
    }

    private static String text(android.app.Activity activity, int id) {
        // The view with this id must be a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The one tab fragment of the main screen that is added and not hidden. */
    private static Fragment shownTab(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Tab fragments are those in the fragmentview container; the assertNull check fails if
            // more than one is visible.
            if (f.getId() == R.id.fragmentview && !f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        // Null when no tab is shown.
        return shown;
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // The first dialog of the type that is still showing; dismissed ones remain in
        // Robolectric's list and are passed over.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
