// Stand-in for the Sophix hot-patch SDK com.taobao.sophix (not served): only the members this app calls.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

/** There is never a patch: a query reports "no patch" to the status listener. */
public class SophixManager {
    /** Code reported when the query finds no new patch. */
    private static final int CODE_NO_PATCH = 6;
    private static final SophixManager INSTANCE = new SophixManager();
    private PatchLoadStatusListener patchLoadStatusListener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        patchLoadStatusListener = listener;
        return this;
    }

    public void initialize() {
    }

    public void queryAndLoadNewPatch() {
        if (patchLoadStatusListener != null) {
            patchLoadStatusListener.onLoad(0, CODE_NO_PATCH, "no new patch", 0);
        }
    }
}
