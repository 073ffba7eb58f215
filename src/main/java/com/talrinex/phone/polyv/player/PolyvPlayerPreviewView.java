package com.talrinex.phone.polyv.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Start screen over the player before a lesson plays: a big play mark on black; a tap hides it
 * and tells the callback to start.
 */
public class PolyvPlayerPreviewView extends TextView {

    public interface Callback {
        void onClickStart();
    }

    private Callback mCallback;

    public PolyvPlayerPreviewView(Context context) {
        this(context, null);
    }

    public PolyvPlayerPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("▶");
        setTextSize(48);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (mCallback != null) {
                    mCallback.onClickStart();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * vid: the lesson that starts on the tap.
     */
    public void show(String vid) {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
