package com.talrinex.phone.api;

import com.talrinex.phone.api.callback.BaseCallback;
import com.talrinex.phone.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Common part of the HTTP calls: the request headers and the GET/POST form helpers used by
 * ApiHelper. The login token goes out as the "token" header, next to "terminalType" 2 (Android).
 */
public class ApiBase {

    /**
     * Headers of the calls made before login (login, register, codes, password reset): the
     * terminal type only.
     */
    public static Map<String, String> getAccountHeader() {
        Map<String, String> headers = new HashMap<>(4);
        headers.put("terminalType", "2");
        return headers;
    }

    /**
     * Headers of the calls of a logged-in user: the terminal type and the stored token.
     */
    public static Map<String, String> getNormalHeader() {
        Map<String, String> headers = getAccountHeader();
        headers.put("token", SPUtils.getToken());
        return headers;
    }

    /**
     * Headers of the calls that end or change the session (logout, password, phone binding):
     * the same token and terminal type as the normal calls.
     */
    public static Map<String, String> getLogoutHeader() {
        return getNormalHeader();
    }

    /**
     * GET with the params as the query string and the normal headers.
     */
    protected static void _getByParams(String url, Map<String, String> params, BaseCallback callback) {
        OkHttpUtils.get().url(url).headers(getNormalHeader()).params(params).build().execute(callback);
    }

    /**
     * POST with the params as form fields and the normal headers.
     */
    protected static void _postByParams(String url, Map<String, String> params, BaseCallback callback) {
        OkHttpUtils.post().url(url).headers(getNormalHeader()).params(params).build().execute(callback);
    }
}
