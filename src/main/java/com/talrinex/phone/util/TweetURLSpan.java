/*
 * Link span that draws its text in the paint's link color with no underline, keeping URLSpan's
 * click and parcel behaviour.
 */
package com.talrinex.phone.util;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class TweetURLSpan extends URLSpan {

    public TweetURLSpan(String url) {
        super(url);
    }
    public TweetURLSpan(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(textPaint.linkColor);
        // 去掉下划线
        textPaint.setUnderlineText(false);
    }
}
