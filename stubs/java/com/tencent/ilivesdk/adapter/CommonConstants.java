// Stand-in for Tencent ILiveSDK com.tencent.ilivesdk (not served): only the members this app calls.
package com.tencent.ilivesdk.adapter;

public class CommonConstants {
    public enum E_ChannelMode {
        E_ChannelIMSDK
    }
}
