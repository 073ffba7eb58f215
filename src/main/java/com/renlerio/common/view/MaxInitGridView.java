/*
 * A GridView that measures to its full content height, so every row shows instead of only one when
 * it sits inside a scrolling parent.
 */
package com.renlerio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 解决scrollview里只显示一行的问题
 */

public class MaxInitGridView extends GridView {

    public MaxInitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxInitGridView(Context context) {
        super(context);
    }

    public MaxInitGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by two because a measure spec keeps its mode in the top two bits; AT_MOST
        // with this bound lets all rows be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
