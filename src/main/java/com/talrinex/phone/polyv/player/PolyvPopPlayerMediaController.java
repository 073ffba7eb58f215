package com.talrinex.phone.polyv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * Controller of the small floating player: a tap on it plays or pauses the player in the same
 * floating window (its close and back-to-page buttons belong to the window).
 */
public class PolyvPopPlayerMediaController extends FrameLayout {

    public PolyvPopPlayerMediaController(Context context) {
        this(context, null);
    }

    public PolyvPopPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PolyvVideoView video = PolyvPlayerMediaController.find(getParent() instanceof View ? (View) getParent() : null);
                if (video != null && video.isPlaying()) {
                    video.pause();
                } else if (video != null) {
                    video.start();
                }
            }
        });
    }
}
