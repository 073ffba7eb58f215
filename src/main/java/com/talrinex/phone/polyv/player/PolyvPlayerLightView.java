package com.talrinex.phone.polyv.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Centre overlay shown while a gesture changes the brightness; it disappears when the gesture
 * ends. The volume and progress overlays work the same way.
 */
public class PolyvPlayerLightView extends TextView {

    public PolyvPlayerLightView(Context context) {
        this(context, null);
    }

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        hide();
    }

    protected void showValue(String text, boolean end) {
        setText(text);
        setVisibility(end ? GONE : VISIBLE);
    }

    /**
     * brightness 0..100; end: the gesture is over.
     */
    public void setViewLightValue(int brightness, boolean end) {
        showValue("亮度 " + brightness + "%", end);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
