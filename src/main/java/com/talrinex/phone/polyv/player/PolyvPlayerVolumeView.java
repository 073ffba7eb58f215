package com.talrinex.phone.polyv.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Centre overlay shown while a gesture changes the volume.
 */
public class PolyvPlayerVolumeView extends PolyvPlayerLightView {

    public PolyvPlayerVolumeView(Context context) {
        super(context);
    }

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * volume 0..100; end: the gesture is over.
     */
    public void setViewVolumeValue(int volume, boolean end) {
        showValue("音量 " + volume + "%", end);
    }
}
