/*
 * Puts one view into the window manager as its own window. The constructor turns the builder's
 * size, position, desktop flag and move type into layout parameters, plus a drag listener for
 * movable windows. show adds the view once, dismiss removes it and calls the destroy listener, and
 * mShowing tracks whether the view is added. Dragging and the edge slide both move the window
 * through moveTo.
 */
package com.talrinex.phone.customview.FloatWindow;

import android.animation.ValueAnimator;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.renlerio.common.domain.PlayVideoInfo;

/**
 * One float window: its view in the window manager, and what it is playing (the lesson, or the
 * live room).
 */
public class IFloatWindowImpl {

    private static final String TAG = "FloatWindow";

    public interface onDestroyListener {
        void onDestroy();
    }

    private final View mView;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final FloatWindow.Builder mBuilder;
    private boolean mShowing;
    private PlayVideoInfo mPlayMessage;
    private String mRoomId;
    private onDestroyListener mOnDestroyListener;

    IFloatWindowImpl(FloatWindow.Builder builder) {
        mBuilder = builder;
        mView = builder.view;
        mWindowManager = (WindowManager) builder.context.getSystemService(android.content.Context.WINDOW_SERVICE);
        int type;
        // Without desktop display the window is a panel tied to the app. Over other apps it is an
        // overlay window on Android 8.0 and later, and the older phone type before that.
        if (!builder.desktopShow) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so keys and input focus stay with the window beneath; translucent keeps
        // the view's transparent parts see-through.
        mParams = new WindowManager.LayoutParams(builder.width, builder.height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y plain pixel offsets from the screen's top-left corner.
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.x = builder.x;
        mParams.y = builder.y;
        if (builder.moveType != 1) {
            mView.setOnTouchListener(new DragListener());
        }
    }

    public void show() {
        // Adding the same view twice would fail, so a second call does nothing.
        if (mShowing) {
            return;
        }
        try {
            mWindowManager.addView(mView, mParams);
            // Set only after a successful add, so a failed show can simply be tried again.
            mShowing = true;
        } catch (RuntimeException e) {
            // No permission to draw over other apps: the window stays hidden.
            LogUtil.e(TAG, "float window not shown: " + e);
        }
    }

    void dismiss() {
        if (mShowing) {
            mWindowManager.removeView(mView);
            mShowing = false;
        }
        // The listener runs even when the window was never shown.
        if (mOnDestroyListener != null) {
            mOnDestroyListener.onDestroy();
        }
    }

    public View getView() {
        return mView;
    }

    public PlayVideoInfo getPlayMessage() {
        return mPlayMessage;
    }

    public void setPlayMessage(PlayVideoInfo playMessage) {
        mPlayMessage = playMessage;
    }

    /** The live room shown in the window (set for the live window). */
    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public void setOnDestroyListener(onDestroyListener listener) {
        mOnDestroyListener = listener;
    }

    /** Drags the window; a touch that does not move is a click; on release it slides to the nearer side. */
    private class DragListener implements View.OnTouchListener {

        private float mDownX;
        private float mDownY;
        private int mStartX;
        private int mStartY;
        private boolean mDragged;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates, so moving the window under the finger does not shift
                    // the reference point.
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    mDragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - mDownX;
                    float dy = event.getRawY() - mDownY;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // Once the finger passes the touch slop on either axis, the gesture stays a
                    // drag even if the finger comes back. E.g. start x 100 and a finger 30 px to
                    // the right gives x 130.
                    if (mDragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        mDragged = true;
                        moveTo(mStartX + (int) dx, mStartY + (int) dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!mDragged) {
                        v.performClick();
                    } else {
                        slideToEdge();
                    }
                    break;
                default:
                    break;
            }
            // Every touch is consumed, so the view's click listener runs only through performClick
            // above.
            return true;
        }
    }

    private void moveTo(int x, int y) {
        mParams.x = x;
        mParams.y = y;
        // While hidden, the position is only stored and takes effect at the next show.
        if (mShowing) {
            mWindowManager.updateViewLayout(mView, mParams);
        }
    }

    private void slideToEdge() {
        int screenWidth = mView.getResources().getDisplayMetrics().widthPixels;
        // The window's centre picks the side. With a 1080 px screen and a 200 px view, x 300 gives
        // centre 400 < 540, so 0; x 500 gives centre 600, so 880.
        int endX = mParams.x + mView.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - mView.getWidth();
        ValueAnimator animator = ValueAnimator.ofInt(mParams.x, endX);
        // A duration left at 0 by the builder ends the slide at once.
        animator.setDuration(mBuilder.duration);
        if (mBuilder.interpolator != null) {
            animator.setInterpolator(mBuilder.interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), mParams.y);
            }
        });
        animator.start();
    }
}
