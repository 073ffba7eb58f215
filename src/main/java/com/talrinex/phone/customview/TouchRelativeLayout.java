/*
 * Until initDataAndContext runs there is no gesture detector or audio manager, so touches fall
 * through to RelativeLayout and volume calls do nothing. After it runs, every touch event goes to
 * the GestureDetector, whose single-tap callback reads mVideoClick and the listener at tap time,
 * so both can change later.
 */
package com.talrinex.phone.customview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Video area of the live room: once initDataAndContext has run, a tap calls the
 * OnTouchClickListener (only while setVideoClick(true)), and setVolumeSlide sets the media
 * volume as a fraction 0..1 of its maximum.
 */
public class TouchRelativeLayout extends RelativeLayout {

    private OnTouchClickListener mOnClickListener;
    private boolean mVideoClick = true;
    private GestureDetector mGestureDetector;
    private AudioManager mAudioManager;

    public interface OnTouchClickListener {
        void onClick();
    }

    public TouchRelativeLayout(Context context) {
        super(context);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDataAndContext(Activity activity) {
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent claim the gesture, so the
                // later move and up events arrive and a tap can be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mVideoClick && mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once initialised, touch handling belongs to the detector alone; RelativeLayout's own
        // touch handling, and with it the View click listener, is not reached from here.
        return mGestureDetector != null ? mGestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    public void setVideoClick(boolean videoClick) {
        mVideoClick = videoClick;
    }

    /**
     * Overloads View.setOnClickListener(View.OnClickListener), which stays unaffected.
     */
    public void setOnClickListener(OnTouchClickListener listener) {
        mOnClickListener = listener;
    }

    public void setVolumeSlide(float percent) {
        if (mAudioManager != null) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // percent is clamped to 0..1 and the product truncated: 0.5 with a maximum of 15 gives
            // 7. Flag 0 shows no volume panel.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (Math.max(0, Math.min(percent, 1)) * max), 0);
        }
    }
}
