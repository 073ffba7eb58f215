// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    AUTO(0), FLUENT(1), HIGH(2), ULTRA(3);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /** Index of this bitrate in a VO's per-bitrate URL lists (FLUENT is 0). */
    public int getIndexByVideoUrlList() {
        return Math.max(num - 1, 0);
    }

    public static PolyvBitRate getMaxBitRate() {
        return ULTRA;
    }

    public static PolyvBitRate getMinBitRate() {
        return FLUENT;
    }
}
