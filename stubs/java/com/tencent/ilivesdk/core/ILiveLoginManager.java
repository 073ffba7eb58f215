// Stand-in for Tencent ILiveSDK com.tencent.ilivesdk (not served): only the members this app calls.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;

/** Login and logout always succeed; nobody is ever forced offline. */
public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(String id, String sig, ILiveCallBack callBack) {
        ILiveCallbacks.succeed(callBack, null);
    }

    public void iLiveLogout() {
    }

    public void iLiveLogout(ILiveCallBack callBack) {
        ILiveCallbacks.succeed(callBack, null);
    }

    public void setUserStatusListener(TILVBStatusListener listener) {
    }
}
