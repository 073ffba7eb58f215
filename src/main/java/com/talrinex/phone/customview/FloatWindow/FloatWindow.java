package com.talrinex.phone.customview.FloatWindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Float windows (the mini-players) kept by tag: {@link #with(Context)} builds one, {@link #get}
 * finds it and {@link #destroy} removes it from the screen.
 */
public class FloatWindow {

    private static final Map<String, IFloatWindowImpl> WINDOWS = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    /** The window built with this tag, or null. */
    public static IFloatWindowImpl get(String tag) {
        return WINDOWS.get(tag);
    }

    /** Takes the window off the screen and forgets it; its destroy listener is told. */
    public static void destroy(String tag) {
        IFloatWindowImpl window = WINDOWS.remove(tag);
        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * Size and position are in pixels, or a ratio of the screen: screenType 0 takes the screen
     * width, 1 the screen height. Move type 1 keeps the window where it is put; any other lets it
     * be dragged, and on release it slides to the nearer side edge (duration and interpolator
     * from setMoveStyle).
     */
    public static class Builder {

        final Context context;
        View view;
        String tag;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int x;
        int y;
        boolean desktopShow;
        int moveType = 1;
        long duration;
        TimeInterpolator interpolator;

        Builder(Context context) {
            this.context = context;
        }

        private int screenSize(int screenType, float ratio) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return (int) ((screenType == 0 ? metrics.widthPixels : metrics.heightPixels) * ratio);
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setWidth(int screenType, float ratio) {
            return setWidth(screenSize(screenType, ratio));
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setHeight(int screenType, float ratio) {
            return setHeight(screenSize(screenType, ratio));
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setX(int screenType, float ratio) {
            return setX(screenSize(screenType, ratio));
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setY(int screenType, float ratio) {
            return setY(screenSize(screenType, ratio));
        }

        /** True: shown over other apps too (needs the overlay permission). */
        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        /** Makes the window (not shown yet: see {@link IFloatWindowImpl#show()}); replaces one with the same tag. */
        public void build() {
            destroy(tag);
            WINDOWS.put(tag, new IFloatWindowImpl(this));
        }
    }
}
