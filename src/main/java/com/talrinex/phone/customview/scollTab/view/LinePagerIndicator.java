/*
 * Holds one rectangle, recomputed in onPageScrolled and drawn in onDraw. The navigator supplies
 * title positions through onPositionDataProvide and page events through the other callbacks.
 * onPageSelected and onPositionDataProvide both reuse onPageScrolled with a zero offset, so the
 * line snaps to the selected title. Until positions arrive, the rectangle stays empty.
 */
package com.talrinex.phone.customview.scollTab.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.talrinex.phone.customview.scollTab.model.IPagerIndicator;
import com.talrinex.phone.customview.scollTab.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * Line under the selected title, at the bottom of the navigator. In MODE_EXACTLY it is lineWidth
 * wide and centred on the title, in any other mode as wide as the title. During a swipe its left
 * and right edges move toward the next title through the start and end interpolators and its
 * colour blends toward the next colour of the list.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * Any other value, including the default 0, makes the line match the title's full width.
     */
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Null until setColors is called; without colours, the paint keeps Paint's default black.
     */
    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;
    private int mSelected;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(PositionData data) {
        // In MODE_EXACTLY, a title from 100 to 300 has centre 200, so a 30 px line runs from 185
        // to 215.
        return mMode == MODE_EXACTLY ? data.horizontalCenter() - mLineWidth / 2 : data.mLeft;
    }

    private float right(PositionData data) {
        return mMode == MODE_EXACTLY ? data.horizontalCenter() + mLineWidth / 2 : data.mRight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        // Both indices are clamped, so on the last title current and next are the same entry and
        // the line stays put.
        PositionData current = mPositionDataList.get(Math.min(position, mPositionDataList.size() - 1));
        PositionData next = mPositionDataList.get(Math.min(position + 1, mPositionDataList.size() - 1));
        if (mColors != null && !mColors.isEmpty()) {
            // Colours cycle by position: with two colours, position 3 blends from colour 1 toward
            // colour 0.
            int color = mColors.get(position % mColors.size());
            int nextColor = mColors.get((position + 1) % mColors.size());
            mPaint.setColor((Integer) new ArgbEvaluator().evaluate(positionOffset, color, nextColor));
        }
        // Separate interpolators let one edge lead the other. With a linear interpolator, a left
        // edge moving from 100 to 300 sits at 200 at offset 0.5.
        mLineRect.left = left(current) + (left(next) - left(current)) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = right(current) + (right(next) - right(current)) * mEndInterpolator.getInterpolation(positionOffset);
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        // Remembers the page so that a later onPositionDataProvide redraws the line there.
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The navigator's own list is kept by reference, and the navigator clears and refills that
        // list on each layout.
        mPositionDataList = dataList;
        onPageScrolled(mSelected, 0, 0);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
