// Stand-in for com.gongwen.marqueen (not served): only the members this app calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** A ViewFlipper that turns through its lines of text. */
public class SimpleMarqueeView<E> extends ViewFlipper {

    public SimpleMarqueeView(Context context) {
        super(context);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
