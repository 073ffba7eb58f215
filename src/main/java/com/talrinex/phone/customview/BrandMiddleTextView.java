/*
 * Both constructors only hand their arguments to BrandTextView, so all font setup and drawing come
 * from that parent.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Price text in the brand's medium-weight font.
 */
public class BrandMiddleTextView extends BrandTextView {

    public BrandMiddleTextView(Context context) {
        super(context);
    }

    public BrandMiddleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
