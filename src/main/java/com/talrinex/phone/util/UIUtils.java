package com.talrinex.phone.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;

import java.io.File;

/**
 * UI helpers on the application context: toasts, resources, sizes, click debouncing and the
 * float windows.
 */
public class UIUtils {

    /** Default gap of {@link #isFastClick()}, in ms. */
    private static final int FAST_CLICK_GAP = 1000;
    private static long sLastClickTime;

    /** The Application (LiveApplication). */
    public static Context getContext() {
        return LiveApplication.getApplication();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static String getResourcesString(int id) {
        return getContext().getString(id);
    }

    /** A dimension resource in whole pixels. */
    public static int getDimen(int id) {
        return getResource().getDimensionPixelSize(id);
    }

    public static int px2dip(float px) {
        return (int) (px / getResource().getDisplayMetrics().density + 0.5f);
    }

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        Toast.makeText(getContext(), msg, duration).show();
    }

    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showSystemErorrToast() {
        showToast(getResourcesString(R.string.error_system));
    }

    public static void showNetErorrToast() {
        showToast(getResourcesString(R.string.error_network));
    }

    /** True when the last click (that was not fast) was less than gap ms ago. */
    public static boolean isFastClick(int gap) {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < gap) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_GAP);
    }

    /** The phone as the server takes it: area code without "+", "-", number (e.g. "86-13812345678"). */
    public static String getAreaPhone(String area, String phone) {
        return area.replace("+", "") + "-" + phone;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Removes every float window: the live class, the lesson and the live replay. */
    public static void destroyFloatWindow() {
        FloatWindow.destroy("live");
        FloatWindow.destroy("video");
        FloatWindow.destroy("liveVideo");
    }

    /** Shows a gif resource playing loopCount times. */
    public static void playGif(ImageView imageView, int resId, final int loopCount) {
        Glide.with(imageView.getContext()).load(resId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(loopCount);
                }
                return false;
            }
        }).into(imageView);
    }

    /** JSON text with empty strings turned to null, so Gson leaves such fields unset. */
    public static String getReplace(Object json) {
        return json.toString().replace(":\"\"", ":null");
    }

    /**
     * The local copy of a homework file (saved in the "homework" files dir under the url's last
     * path segment), or "" when it has not been downloaded.
     */
    public static String findFileByUrl(Context context, String url) {
        File file = new File(context.getExternalFilesDir("homework"), url.substring(url.lastIndexOf('/') + 1));
        return file.exists() ? file.getAbsolutePath() : "";
    }
}
