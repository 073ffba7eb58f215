/*
 * Title view that flips straight to bold when selected and back to normal weight when deselected.
 * The gradual enter and leave callbacks are left empty, so the change is not blended with the
 * scroll. Selected text uses the black_30 resource color; deselected text uses the color given to
 * setColor, or black_30 if none was set.
 */
package com.talrinex.phone.customview.scollTab.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import com.talrinex.phone.R;

/**
 * 选中时加粗的ViewPagerTitle
 */
public class BoldFlipPagerTitleView extends SimplePagerTitleView {

    private float mChangePercent = 1.0f;

    private int mOnDeselectedColor;

    public BoldFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        setTextColor(ContextCompat.getColor(getContext(), R.color.black_30));
    }

    /**
     * Left empty on purpose: weight and color change in one step at selection rather than
     * following enterPercent.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Zero stands for "no color set" here, so a fully transparent color passed to setColor
        // also falls back to black_30.
        if(mOnDeselectedColor== 0) {
           setTextColor(ContextCompat.getColor(getContext(), R.color.black_30));
        }else {
            setTextColor(mOnDeselectedColor);
        }
    }


    public void setColor(int mOnDeselectedColor) {
        this.mOnDeselectedColor = mOnDeselectedColor;
    }

    public float getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(float mChangePercent) {
        this.mChangePercent = mChangePercent;
    }
}
