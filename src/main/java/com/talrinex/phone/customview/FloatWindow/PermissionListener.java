package com.talrinex.phone.customview.FloatWindow;

/**
 * Result of asking for the permission to draw a float window over other apps.
 */
public interface PermissionListener {

    void onSuccess();

    void onFail();
}
