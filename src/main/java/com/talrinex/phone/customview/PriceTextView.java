/*
 * Static helpers that put a price string into a TextView with mixed text sizes, where the first
 * character (the currency sign, per the comments) is smaller than the whole-number part. Each
 * method clears the view on null or empty input. The true argument of AbsoluteSizeSpan makes the
 * sizes dip. setTextPrice uses 14 and 16 dip and setTextPriceDetailPage uses 16 and 20; both
 * return the decimal part to the small size.
 */
package com.talrinex.phone.customview;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

public class PriceTextView {

    /**
     *
     * @param price 56.8
     * @param textView
     */
    public static void setTextPrice(String price,TextView textView){
        if(TextUtils.isEmpty(price)){
            textView.setText("");
            return;
        }
        // The string is expected to start with a one-character symbol. For "¥56.8" the dot is at
        // index 3, so [0,1) gets the small size, [1,3) "56" the large size, and [3,5) ".8" the
        // small size again.
        Spannable span = new SpannableStringBuilder(price);

        //已知价格直接字符串转成这种类型
        if(price.indexOf(".")>=0) {
            //￥符号
            span.setSpan(new AbsoluteSizeSpan(14,true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            //56.8中的56 dip
            span.setSpan(new AbsoluteSizeSpan(16,true), 1, price.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            //".8中的)",.为样式字符长
            span.setSpan(new AbsoluteSizeSpan(14,true), price.indexOf("."), price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(span);
        }else{
            //￥符号
            span.setSpan(new AbsoluteSizeSpan(14,true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // Without a decimal point, everything after the first character is large; for "¥56",
            // "56" is 16 dip.
            span.setSpan(new AbsoluteSizeSpan(16,true), 1, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(span);
        }
    }
    /**
     *
     * @param price 56.8
     * @param textView
     */
    public static void setTextPriceDetailPage(String price,TextView textView){
        if(TextUtils.isEmpty(price)){
            textView.setText("");
            return;
        }
        // Same span layout as setTextPrice with larger sizes: for "¥56.8", "¥" and ".8" are 16 dip
        // and "56" is 20 dip.
        Spannable span = new SpannableStringBuilder(price);

        //已知价格直接字符串转成这种类型
        if(price.indexOf(".")>=0) {
            //￥符号
            span.setSpan(new AbsoluteSizeSpan(16,true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            //56.8中的56 dip
            span.setSpan(new AbsoluteSizeSpan(20,true), 1, price.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            //".8中的)",.为样式字符长
            span.setSpan(new AbsoluteSizeSpan(16,true), price.indexOf("."), price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(span);
        }else{
            //￥符号
            span.setSpan(new AbsoluteSizeSpan(16,true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(20,true), 1, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(span);
        }
    }
    /**
     * Uses only two sizes and ignores any decimal point: the first character is 16 dip and the
     * rest is 20 dip, so for "¥56.8" the ".8" is large too.
     */
    public static void setTextPriceTwo(String price,TextView textView){
        if(TextUtils.isEmpty(price)){
            textView.setText("");
            return;
        }
        Spannable span = new SpannableStringBuilder(price);

        span.setSpan(new AbsoluteSizeSpan(16,true), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(20,true), 1, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(span);
    }

}
