// Stand-in for Tencent ILiveSDK com.tencent.ilivesdk (not served): only the members this app calls.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;

/** Every call of this stand-in succeeds; the success is reported on the main thread. */
final class ILiveCallbacks {
    private ILiveCallbacks() {
    }

    static <T> void succeed(final ILiveCallBack<T> callBack, final T data) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(data);
                }
            });
        }
    }
}
