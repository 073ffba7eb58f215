package com.talrinex.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.renlerio.common.config.AppConfig;
import com.talrinex.phone.api.module.AccountUser;
import com.talrinex.phone.api.module.AccountUserNew;
import com.talrinex.phone.api.module.MyInfoNew;
import com.talrinex.phone.core.account.presenter.LoginAccountPresenter;
import com.talrinex.phone.core.account.view.LoginView;
import com.talrinex.phone.core.mine.presenter.ContactPresenter;
import com.talrinex.phone.core.mine.view.ContactView;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one stand-in server for the whole run, the app's server setting pointed at it
 * before each test, and helpers that let the main looper and the app's worker threads run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("app.server", server.baseUrl());
        AppConfig.initReleaseParams();
        // The device is on Wi-Fi, named as a phone names it (Robolectric's default network has no type name).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /**
     * Lets the requests still on their way come back inside this test, so that a late answer (a 6101 that
     * logs out, say) doesn't land in the next one.
     */
    @After
    public void finishRequests() {
        okhttp3.OkHttpClient client = ReflectionHelpers.getStaticField(com.zhy.http.okhttp.request.RequestCall.class, "CLIENT");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0, 5000);
    }

    /**
     * Runs the main looper until the condition holds (requests and timers come back on it); the
     * looper's clock moves on with the time waited, so delayed messages come due.
     */
    protected static boolean waitFor(java.util.function.BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    protected static void idleFor(long millis) {
        waitFor(() -> false, millis);
    }

    /** Starts an activity as the system would for the intent, through its whole start. */
    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Logs in through the app's account presenter (which keeps the token) and stores what the login
     * screens store on success: the login mark and the nickname.
     */
    protected static void login(String account, String password) {
        boolean[] done = new boolean[1];
        LoginAccountPresenter presenter = new LoginAccountPresenter(UIUtils.getContext());
        presenter.attachView(new LoginView() {
            public void multiAccount(AccountUser response) {
            }

            public void loginFailed(String code, String msg) {
                throw new AssertionError(code + " " + msg);
            }

            public void loginSuccess(AccountUserNew response) {
                SPUtils.put(UIUtils.getContext(), "nick", response.getUser().getNickname());
                SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
                done[0] = true;
            }
        });
        presenter.loginAccount(account, password, "", "");
        assertTrue(waitFor(() -> done[0], 10000));
    }

    /** Logs in, then loads the user's details as the Mine tab does, which keeps the account name. */
    protected static void loginWithProfile(String account, String password) {
        login(account, password);
        ContactPresenter details = new ContactPresenter(UIUtils.getContext());
        details.attachView(new ContactView() {
            public void getInfoSuccess(MyInfoNew info) {
            }

            public void getInfoFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        details.getMyInfo(SPUtils.getToken());
        assertTrue(waitFor(() -> account.equals(SPUtils.getAccount()), 5000));
    }

    /** The first view under view showing exactly this text, or null. */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under view of this type, or null. */
    protected static <T> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the view as it stands into a PNG file, making its folder. */
    protected static void writePng(View root, java.io.File file) throws java.io.IOException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The next activity the given one asked to start, or null. */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
