// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.video;

/** A local lookup result: a() 1 found / 2 none / 3 incomplete, b() the path. */
class b {
    private final int type;
    private final String path;
    private final int m3u8Type;

    b(int type, String path) {
        this(type, path, 0);
    }

    b(int type, String path, int m3u8Type) {
        this.type = type;
        this.path = path;
        this.m3u8Type = m3u8Type;
    }

    int a() {
        return type;
    }

    String b() {
        return path;
    }
}
