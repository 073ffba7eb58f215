/*
 * Extends the platform ScrollView so that one outside listener can follow vertical scrolling. Each
 * scroll change is first handled by the base class and then passed on as the new and old top
 * offsets.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private OnScrollChangedListener onScrollChangedListener;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // Only the vertical offsets t and oldt are passed on; the horizontal l and oldl are
            // dropped, and nothing is sent while no listener is set.
            onScrollChangedListener.onScrollChanged(t, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }


    public interface OnScrollChangedListener {
        void onScrollChanged(int top, int oldTop);
    }
}
