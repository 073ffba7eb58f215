// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.impl.cache;

/** The stand-in IM keeps its data in its services, so there is nothing to cache. */
public class FriendDataCache {
    private static final FriendDataCache INSTANCE = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    public void buildCache() {
    }

    public void clear() {
    }
}
