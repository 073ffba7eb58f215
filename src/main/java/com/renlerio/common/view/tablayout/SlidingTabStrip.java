/*
 * Keeps the pager's selected index and fractional offset, pushed in by SlidingTabLayout's
 * listener, and redraws from them on each change. onDraw interpolates the underline's edges and
 * colour between the selected tab and the next one by that offset, using a fixed default colorizer
 * when none is set.
 */
package com.renlerio.common.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of tab views inside a SlidingTabLayout. It follows the pager (selected position plus
 * offset toward the next page) and draws a coloured underline below the selected tab, blended
 * toward the next tab's colour during a swipe, above a thin border along the bottom.
 */
public class SlidingTabStrip extends LinearLayout {

    protected int mSelectedPosition;
    protected float mSelectionOffset;
    protected int mBottomBorderThickness;
    protected Paint mBottomBorderPaint = new Paint();
    protected Paint mSelectedIndicatorPaint = new Paint();
    protected SlidingTabLayout.TabColorizer mCustomTabColorizer;
    protected SlidingTabLayout.TabColorizer mDefaultTabColorizer = new SlidingTabLayout.TabColorizer() {
        @Override
        public int getIndicatorColor(int position) {
            return Color.parseColor("#3073F4");
        }
    };
    private int mIndicatorThickness;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; clearing this flag lets the underline and border
        // paint.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 3, 0.5 dp gives 2
        // px and 2 dp gives (int) 6.5 = 6 px.
        mBottomBorderThickness = (int) (0.5f * density + 0.5f);
        mIndicatorThickness = (int) (2 * density + 0.5f);
        mBottomBorderPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    protected void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    /**
     * Does nothing here; it is an override point, since SlidingTabLayout forwards every
     * scroll-state change to it.
     */
    protected void onViewPagerScrollStateChange(int state) {
    }

    /**
     * Mixes color1 and color2; ratio 1 gives color1, 0 gives color2.
     */
    protected static int blendColors(int color1, int color2, float ratio) {
        // Example: ratio 0.25 with red channels 200 and 100 gives 200·0.25 + 100·0.75 = 125;
        // Color.rgb makes the result fully opaque.
        float inverse = 1f - ratio;
        return Color.rgb((int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
                (int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
                (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        SlidingTabLayout.TabColorizer colorizer = mCustomTabColorizer != null ? mCustomTabColorizer : mDefaultTabColorizer;
        if (getChildCount() > 0) {
            // mSelectedPosition must be a valid child index, since getChildAt gives null beyond
            // the last tab.
            int left = getChildAt(mSelectedPosition).getLeft();
            int right = getChildAt(mSelectedPosition).getRight();
            int color = colorizer.getIndicatorColor(mSelectedPosition);
            // No blend on the last tab, which has no next tab to move toward.
            if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
                color = blendColors(colorizer.getIndicatorColor(mSelectedPosition + 1), color, mSelectionOffset);
                // Example: offset 0.4 from left 100 toward the next tab's left 250 gives 0.4·250 +
                // 0.6·100 = 160.
                left = (int) (mSelectionOffset * getChildAt(mSelectedPosition + 1).getLeft() + (1f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * getChildAt(mSelectedPosition + 1).getRight() + (1f - mSelectionOffset) * right);
            }
            mSelectedIndicatorPaint.setColor(color);
            canvas.drawRect(left, height - mIndicatorThickness, right, height, mSelectedIndicatorPaint);
        }
        // Drawn last, so the border covers the bottom rows of the underline across the full width.
        canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mBottomBorderPaint);
    }
}
