package com.talrinex.phone.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button that also answers a long press (its owners use the long press for a hidden
 * action), so it is long-clickable from the start.
 */
public class LongPressView extends TextView {

    public LongPressView(Context context) {
        this(context, null);
    }

    public LongPressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
    }
}
