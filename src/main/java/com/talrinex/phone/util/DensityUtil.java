package com.talrinex.phone.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class DensityUtil {

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int dip2px(float dp, Context context) {
        return dip2px(context, dp);
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /** Width of the activity's window in pixels. */
    public static int getWindowWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    /** Height of the activity's window in pixels. */
    public static int getWindowHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /** Pixels per dp (e.g. 2.5 on a 400 dpi screen). */
    public static float getDensity(Activity activity) {
        return metrics(activity).density;
    }
}
