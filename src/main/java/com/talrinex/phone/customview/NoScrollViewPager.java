/*
 * Lets touch handling through to ViewPager only while mScroll is true; otherwise the pager neither
 * intercepts nor handles touches, so they go to its pages.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages change only through setCurrentItem until setScroll(true) allows
 * swiping.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, the short circuit skips the base class, so no drag tracking
        // starts.
        return mScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScroll && super.onTouchEvent(ev);
    }
}
