// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

public class NIMAntiSpamOption {
    public boolean enable = true;
    public String content;
}
