/*
 * Measures the spanned text in getSize and keeps that width for draw. draw paints the text
 * normally, then strokes a frame around it from the line's top to its bottom.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

import com.talrinex.phone.R;

/**
 * Draws the spanned text unchanged inside a thin rectangular frame in the divider colour (the
 * course-kind label in front of a title).
 */
public class FrameSpan extends ReplacementSpan {

    private final int mFrameColor;
    private float mWidth;

    public FrameSpan(Context context) {
        mFrameColor = ContextCompat.getColor(context, R.color.divider);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // draw reuses this width, so it relies on getSize having measured the same text first; the
        // font metrics are left alone, which keeps the line height.
        mWidth = paint.measureText(text, start, end);
        return (int) mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x, y, paint);
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        paint.setColor(mFrameColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, top, x + mWidth, bottom, paint);
        // Colour and style are put back because the paint is shared with the rest of the line's
        // text.
        paint.setColor(color);
        paint.setStyle(style);
    }
}
