// Stand-in for Tencent LiveSDK com.tencent.livesdk (not served): only the members this app calls.
package com.tencent.livesdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;

/** Role changes always succeed; the success is reported on the main thread. */
public class ILVLiveManager {
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public void upToVideoMember(String role, boolean openCamera, boolean openMic, ILiveCallBack<ILVChangeRoleRes> callBack) {
        succeed(callBack, new ILVChangeRoleRes(0));
    }

    public void downToNorMember(String role, ILiveCallBack<ILVChangeRoleRes> callBack) {
        succeed(callBack, new ILVChangeRoleRes(0));
    }

    private void succeed(final ILiveCallBack<ILVChangeRoleRes> callBack, final ILVChangeRoleRes res) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(res);
                }
            });
        }
    }
}
