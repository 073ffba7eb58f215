// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.marquee;

/** Watermark settings (fluent). The stand-in marquee view shows text, size, colour and alpha (no animation or stroke). */
public class PolyvMarqueeItem {
    String text = "";
    int size = 16;
    int color;
    int textAlpha = 100;

    /**
     * In this stub the style, timing and stroke setters ignore their argument and only return the
     * item, unlike the SDK marquee, which uses them to animate and outline the text.
     */
    public PolyvMarqueeItem setStyle(int style) {
        return this;
    }

    public PolyvMarqueeItem setDuration(int duration) {
        return this;
    }

    public PolyvMarqueeItem setText(String text) {
        this.text = text;
        return this;
    }

    public PolyvMarqueeItem setSize(int size) {
        this.size = size;
        return this;
    }

    public PolyvMarqueeItem setColor(int color) {
        this.color = color;
        return this;
    }

    /** 0..100. */
    public PolyvMarqueeItem setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        return this;
    }

    public PolyvMarqueeItem setInterval(int interval) {
        return this;
    }

    public PolyvMarqueeItem setLifeTime(int lifeTime) {
        return this;
    }

    public PolyvMarqueeItem setTweenTime(int tweenTime) {
        return this;
    }

    public PolyvMarqueeItem setHasStroke(boolean hasStroke) {
        return this;
    }

    public PolyvMarqueeItem setBlurStroke(boolean blurStroke) {
        return this;
    }

    public PolyvMarqueeItem setStrokeWidth(int strokeWidth) {
        return this;
    }

    public PolyvMarqueeItem setStrokeColor(int strokeColor) {
        return this;
    }

    public PolyvMarqueeItem setStrokeAlpha(int strokeAlpha) {
        return this;
    }
}
