// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.impl.cache;

/** The stand-in IM keeps its data in its services, so there is nothing to cache. */
public class NimUserInfoCache {
    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    public void buildCache() {
    }

    public void clear() {
    }
}
