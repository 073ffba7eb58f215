// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.impl.preference;

/** Whether voice plays through the earpiece (kept in memory). */
public class UserPreferences {
    private static boolean earPhoneModeEnable;

    public static boolean isEarPhoneModeEnable() {
        return earPhoneModeEnable;
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        earPhoneModeEnable = enable;
    }
}
