package com.talrinex.phone.polyv.player;

import android.content.Context;
import android.util.AttributeSet;

import com.talrinex.phone.polyv.utils.PolyvTimeUtils;

/**
 * Centre overlay shown while a swipe seeks: direction and target position / length.
 */
public class PolyvPlayerProgressView extends PolyvPlayerLightView {

    private int mMaxValue;

    public PolyvPlayerProgressView(Context context) {
        super(context);
    }

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    public void resetMaxValue() {
        mMaxValue = 0;
    }

    /**
     * position and duration in ms (the length set with setViewMaxValue wins); forward: seeking
     * ahead; end: the swipe is over.
     */
    public void setViewProgressValue(int position, int duration, boolean end, boolean forward) {
        int length = mMaxValue > 0 ? mMaxValue : duration;
        showValue((forward ? "快进 " : "快退 ") + PolyvTimeUtils.generateTime(position) + " / " + PolyvTimeUtils.generateTime(length), end);
    }
}
