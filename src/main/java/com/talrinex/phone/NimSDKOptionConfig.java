package com.talrinex.phone;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

/**
 * Options the IM SDK is started with (InitTask2): the SDK's defaults.
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        return new SDKOptions();
    }
}
