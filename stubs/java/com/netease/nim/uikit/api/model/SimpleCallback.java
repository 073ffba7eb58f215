// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
