/*
 * Reads the display height in pixels from the display metrics of the given context's resources.
 */
package com.talrinex.phone.customview.scrollView;

import android.content.Context;

/**
 * Screen size helper.
 */
public class ScreenUtil {

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
