/*
 * A ListView that measures to its full content height, so every item shows instead of only one
 * when it sits inside a scrolling parent.
 */
package com.renlerio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 解决scrollview里只显示一行的问题
 */

public class MaxInitListView extends ListView {

    public MaxInitListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxInitListView(Context context) {
        super(context);
    }

    public MaxInitListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by two because a measure spec keeps its mode in the top two bits; AT_MOST
        // with this bound lets all items be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
