// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {

    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
