/*
 * Overlay for an in-lesson question that needs a player set with setPolyvVideoView. show pauses
 * that player before it makes the layer visible, and the "继续播放" tap hides the layer before it
 * resumes. Without a player, the layer still appears and disappears, but playback is never
 * touched.
 */
package com.talrinex.phone.polyv.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.vo.PolyvQuestionVO;

/**
 * Layer for an in-lesson question: it pauses the lesson and offers "继续播放", which hides the
 * layer and plays on.
 */
public class PolyvPlayerQuestionView extends LinearLayout {

    protected PolyvVideoView mVideoView;
    protected TextView mMessage;
    protected TextView mAction;

    public PolyvPlayerQuestionView(Context context) {
        this(context, null);
    }

    public PolyvPlayerQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The colour is ARGB, so 0xCC over black leaves the lesson faintly visible behind the
        // question.
        setBackgroundColor(0xCC000000);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setText("课堂提问");
        addView(mMessage);
        mAction = new TextView(context);
        mAction.setTextColor(Color.WHITE);
        // Converts 12dp to pixels so the tap target is the same physical size on any screen; at
        // density 3 this gives 36px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mAction.setPadding(pad, pad, pad, pad);
        mAction.setText("继续播放");
        addView(mAction);
        mAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the layer first so it is gone before playback resumes.
                hide();
                if (mVideoView != null) {
                    mVideoView.start();
                }
            }
        });
        // The layer starts hidden and only appears through show.
        setVisibility(GONE);
    }

    public void setPolyvVideoView(PolyvVideoView videoView) {
        mVideoView = videoView;
    }

    /**
     * The question object is accepted, but the layer shows only its fixed text.
     */
    public void show(PolyvQuestionVO questionVO) {
        if (mVideoView != null) {
            mVideoView.pause();
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
