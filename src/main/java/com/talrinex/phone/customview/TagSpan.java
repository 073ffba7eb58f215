/*
 * getSize and draw both measure with a copy of the line's paint set to the span's text size, so
 * the reserved width and the painted chip agree and the caller's paint is left unchanged. The chip
 * is as wide as the text plus one radius on each side; rightMargin is reserved but left unpainted.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Label drawn as white text of its own size (px) on a rounded rectangle of the given colour and
 * corner radius (px), vertically centred in the line, followed by rightMargin px of space.
 */
public class TagSpan extends ReplacementSpan {

    private final int mColor;
    private final int mTextSize;
    private final int mRadius;
    private final int mRightMargin;

    public TagSpan(Context context, int color, int textSize, int radius, int rightMargin) {
        mColor = color;
        mTextSize = textSize;
        mRadius = radius;
        mRightMargin = rightMargin;
    }

    private Paint tagPaint(Paint paint) {
        Paint tag = new Paint(paint);
        tag.setTextSize(mTextSize);
        return tag;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text 60px, radius 8 and margin 10 give 60 + 16 + 10 = 86px.
        return (int) (tagPaint(paint).measureText(text, start, end) + 2 * mRadius + mRightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tag = tagPaint(paint);
        Paint.FontMetrics metrics = tag.getFontMetrics();
        // ascent is negative, so this is the full text height.
        float textHeight = metrics.descent - metrics.ascent;
        // Centres the chip in the line: top 0, bottom 60 and text height 30 give rectTop 15.
        float rectTop = (top + bottom - textHeight) / 2;
        float width = tag.measureText(text, start, end) + 2 * mRadius;
        tag.setColor(mColor);
        canvas.drawRoundRect(new RectF(x, rectTop, x + width, rectTop + textHeight), mRadius, mRadius, tag);
        tag.setColor(Color.WHITE);
        // A baseline at rectTop - ascent puts the text's ascent line on the chip top, and x +
        // radius indents the text by the side padding.
        canvas.drawText(text, start, end, x + mRadius, rectTop - metrics.ascent, tag);
    }
}
