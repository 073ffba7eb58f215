/*
 * Draws a span's text at its own size, in the divider color and the default typeface, centered
 * vertically in the line instead of sitting on the baseline. getSize and draw both build their
 * paint through getCustomTextPaint, so the measured width matches the drawn text.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.talrinex.phone.R;

public class CustomVerticalCenterSpan extends ReplacementSpan {
    private int fontSizeSp;
    private Context mContext;

    public CustomVerticalCenterSpan(Context context, int fontSizeSp) {
        this.fontSizeSp = fontSizeSp;
        mContext = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence charSequence = text.subSequence(start, end);
        // The width comes from the custom paint. fm is left untouched, so the line's height comes
        // from the surrounding text.
        return (int) getCustomTextPaint(paint).measureText(charSequence.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        Paint customPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fm = customPaint.getFontMetricsInt();
        // The baseline moves by the gap between the glyphs' center and the line's center, using
        // integer division. Example: y=40, ascent=-20, descent=5, top=0, bottom=50 gives
        // (40+5+40-20)/2 = 32, minus a line center of 25, for a shift of 7, so the baseline is 33.
        canvas.drawText(charSequence.toString(), x, y - ((y + fm.descent + y + fm.ascent) / 2 - (bottom + top) / 2), customPaint);
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint textPaint = new TextPaint(srcPaint);
        // TextPaint.setTextSize takes pixel units, so the stored value is applied as pixels, as it
        // stands.
        textPaint.setTextSize(fontSizeSp);
        textPaint.setColor(ContextCompat.getColor(mContext, R.color.divider));
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT);
        return textPaint;
    }
}
