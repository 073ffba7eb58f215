/*
 * Maps a touch's x position to a whole-star rating and tells the listener only when the rating
 * changes.
 */
package com.talrinex.phone.polyv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Star bar the user rates with: touching star n (0-based) fills n + 1 stars and tells the
 * listener (mark n + 1, state n).
 */
public class VideoEvalutionRatingBar extends CourseEvalutionRatingBar {

    public interface OnStarChangeListener {
        void OnStarChanged(float mark, int state);
    }

    private OnStarChangeListener mListener;

    public VideoEvalutionRatingBar(Context context) {
        super(context);
    }

    public VideoEvalutionRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Turns the touch x into a star index clamped to 0..4. With 100px cells, x=230 gives 2,
        // which means three stars, and x past the right edge gives 4.
        int state = (int) Math.max(0, Math.min(STAR_COUNT - 1, event.getX() / starWidth()));
        // A fractional preset such as 2.5 never equals state + 1, so the first touch always sets a
        // whole number.
        if (state + 1 != mSelectedNumber) {
            setSelectedNumber(state + 1);
            if (mListener != null) {
                mListener.OnStarChanged(state + 1, state);
            }
        }
        // Returning true keeps later move events coming, so dragging across the bar updates the
        // rating.
        return true;
    }
}
