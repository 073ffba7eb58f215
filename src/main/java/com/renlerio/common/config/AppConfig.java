package com.renlerio.common.config;

import android.content.Context;

import com.talrinex.phone.ui.activity.DebugSettingActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

/**
 * Start-up settings: the server address (Java system property "app.server") and the test/online
 * switch that DebugSettingActivity stores.
 */
public class AppConfig {

    /** Server used when the "app.server" property is not set. */
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    public static final String HTTP_DNS_ACCOUNT_ID = "YOUR_HTTP_DNS_ACCOUNT_ID";
    public static final int SDK_APPID = 0;

    /** True when the test environment was chosen in DebugSettingActivity. */
    public static boolean isDebug;

    /**
     * Reads the environment switch and points every {@link Constant} address at the server.
     */
    public static void initReleaseParams() {
        Context context = UIUtils.getContext();
        if (context != null) {
            isDebug = (Boolean) SPUtils.get(context, DebugSettingActivity.DEBUG_KEY, false);
        }
        Constant.init(serverBase());
    }

    /** The server base from the "app.server" property, always ending in "/". */
    static String serverBase() {
        String base = System.getProperty("app.server", DEFAULT_SERVER);
        return base.endsWith("/") ? base : base + "/";
    }
}
