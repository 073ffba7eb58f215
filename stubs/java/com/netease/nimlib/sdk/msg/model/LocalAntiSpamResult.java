// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/** Operator 0 = pass, 1 = replace, 2 = refuse. */
public class LocalAntiSpamResult {
    private final int operator;

    public LocalAntiSpamResult(int operator) {
        this.operator = operator;
    }

    public int getOperator() {
        return operator;
    }
}
