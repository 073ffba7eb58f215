package com.talrinex.phone.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener telling taps from double taps: each tap is a click, and a tap that follows the
 * previous one within the double-tap timeout is a double click instead.
 */
public class OnDoubleClickListener implements View.OnTouchListener {

    public interface DoubleClickCallback {
        void onDoubleClick(int viewId);

        void onClick(int viewId);
    }

    private final DoubleClickCallback mCallback;
    private final int mViewId;
    private long mLastTapTime = -1;

    public OnDoubleClickListener(DoubleClickCallback callback, int viewId) {
        mCallback = callback;
        mViewId = viewId;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long time = event.getEventTime();
            if (mLastTapTime >= 0 && time - mLastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                mLastTapTime = -1;
                mCallback.onDoubleClick(mViewId);
            } else {
                mLastTapTime = time;
                mCallback.onClick(mViewId);
            }
        }
        return true;
    }
}
