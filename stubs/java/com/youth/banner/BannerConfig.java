// Stand-in for com.youth.banner 1.x (not served): only the members this app calls.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
}
