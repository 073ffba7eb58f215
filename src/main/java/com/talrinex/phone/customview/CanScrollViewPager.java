/*
 * A ViewPager whose swiping can be switched off. While isScroll is false, which is its starting
 * value, it neither intercepts nor handles drags, so pages change only through code. setScroll
 * switches this at any time.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CanScrollViewPager extends ViewPager {
    private boolean isScroll;
    public CanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll){
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll){
            return super.onTouchEvent(ev);
        }else{
            // Returning true consumes the touch, so it is not passed up to parent views while
            // paging is off.
            return true;
        }

    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
