// Stand-in for Umeng share SDK com.umeng.socialize (not served): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }

    public UMImage(Context context, int resId) {
    }
}
