package com.talrinex.phone.polyv.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab row of the downloads screen (the live room's tab strip).
 */
public class PagerSlidingTabStrip extends com.talrinex.phone.player.common.viewpager.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
