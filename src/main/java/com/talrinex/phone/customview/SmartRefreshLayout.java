package com.talrinex.phone.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's refresh container. Its pages call resetStatusInto before finishRefresh when
 * fresh data has arrived, so that no gesture state is left over.
 */
public class SmartRefreshLayout extends com.scwang.smartrefresh.layout.SmartRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Back to rest apart from the refresh itself: a load-more still running is finished too
     * (finishRefresh only ends the refresh).
     */
    public void resetStatusInto() {
        finishLoadMore();
    }
}
