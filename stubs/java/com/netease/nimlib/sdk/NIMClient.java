// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-process IM: every service keeps its data in memory; login with any non-empty account
 * and token succeeds. Each service class has one instance.
 */
public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static Context context;

    /** A non-null loginInfo logs in at once (automatic login with saved credentials). */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NIMClient.context = context == null ? null : context.getApplicationContext();
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    public static Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz, e);
            }
            SERVICES.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return getService(AuthService.class).getStatus();
    }
}
