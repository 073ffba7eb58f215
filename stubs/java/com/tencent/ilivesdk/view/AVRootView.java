// Stand-in for Tencent ILiveSDK com.tencent.ilivesdk (not served): only the members this app calls.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the video views; they are created on first request. */
public class AVRootView extends FrameLayout {

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVVideoView getViewByIndex(int index) {
        while (getChildCount() <= index) {
            addView(new AVVideoView(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return getChildAt(index) instanceof AVVideoView ? (AVVideoView) getChildAt(index) : null;
    }

    public void setAutoOrientation(boolean autoOrientation) {
    }
}
