package com.talrinex.phone.customview.scrollView;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * NestedScrollView that takes over a touch only while setNeedScroll(true) and only for a mainly
 * vertical drag; otherwise the touch goes to the children (the pages' own lists).
 */
public class JudgeNestedScrollView extends NestedScrollView {

    private boolean mNeedScroll = true;
    private float mDownX, mDownY;

    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedScroll(boolean needScroll) {
        mNeedScroll = needScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            super.onInterceptTouchEvent(ev);
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE
                && (!mNeedScroll || Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY))) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
