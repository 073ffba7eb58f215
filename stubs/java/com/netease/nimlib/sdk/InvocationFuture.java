// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/** An answer already known; the callback gets it on the main thread (code 200 = success). */
public class InvocationFuture<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final int code;
    private final T result;
    boolean aborted;

    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, result);
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (aborted) {
                return;
            }
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
