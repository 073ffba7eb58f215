/*
 * setViewPager stores the page count and current page, then a page-change listener updates
 * mSelected and calls invalidate, so onDraw repaints with the new dot highlighted. The count comes
 * from the caller and is not read from the pager's adapter.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A centred row of dots, one per page, the current page's dot highlighted; it follows the pager
 * given to setViewPager.
 */
public class ViewPagerIndicator extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelected;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, int count) {
        mCount = count;
        mSelected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelected = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 3 * getResources().getDisplayMetrics().density;
        // Centre-to-centre spacing of four radii leaves a gap of two radii between dots.
        float gap = radius * 4;
        // Centre of the first dot, chosen so the row is centred: width 300, density 1 and 5 dots
        // give gap 12 and x = (300 - 48) / 2 = 126, with centres running from 126 to 174.
        float x = (getWidth() - gap * (mCount - 1)) / 2;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelected ? Color.parseColor("#3073F4") : Color.parseColor("#D8D8D8"));
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, mPaint);
        }
    }
}
