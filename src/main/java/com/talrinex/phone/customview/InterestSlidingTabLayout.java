package com.talrinex.phone.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.renlerio.common.view.tablayout.SlidingTabLayout;

/**
 * The category screen's tab row: a SlidingTabLayout following its pager.
 */
public class InterestSlidingTabLayout extends SlidingTabLayout {

    public InterestSlidingTabLayout(Context context) {
        super(context);
    }

    public InterestSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
