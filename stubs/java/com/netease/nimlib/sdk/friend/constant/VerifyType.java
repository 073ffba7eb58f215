// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    DIRECT_ADD, VERIFY_REQUEST
}
