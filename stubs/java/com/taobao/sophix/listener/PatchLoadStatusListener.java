// Stand-in for the Sophix hot-patch SDK com.taobao.sophix (not served): only the members this app calls.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
