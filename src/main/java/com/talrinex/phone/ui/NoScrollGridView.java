/*
 * Both constructors pass straight to customview.NoScrollGridView, and this subclass adds no
 * behaviour of its own.
 */
package com.talrinex.phone.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search screen's full-height grid (see customview.NoScrollGridView).
 */
public class NoScrollGridView extends com.talrinex.phone.customview.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
