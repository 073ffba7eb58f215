/*
 * Forces the image view to be square. It measures a default width and height from the incoming
 * specs, then measures the parent image view again with an exact spec of that width for both
 * sides, so the final height always equals the width.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 正方形控件
 */

public class SquareImageView extends AppCompatImageView {


    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Reads back the width just set; the height from the first pass is dropped because both
        // specs passed to the parent use this width.
        width = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY);
        // 宽高都使用测得的宽度，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
