/*
 * Replaces the simple title's empty swipe hooks with a hard switch. At 50% of the swipe, the
 * leaving title takes the normal colour and the entering title takes the selected colour; below
 * that point, each keeps the opposite colour.
 */
package com.talrinex.phone.customview.scollTab.view;

import android.content.Context;

/**
 * Title whose colour flips between normal and selected halfway through a swipe.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(leavePercent >= 0.5f ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= 0.5f ? mSelectedColor : mNormalColor);
    }
}
