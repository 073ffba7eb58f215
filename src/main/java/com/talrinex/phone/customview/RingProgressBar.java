/*
 * Holds a max and a progress value clamped into 0..max, and draws both from onDraw with one stroke
 * paint whose colour changes between the track and the arc.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: a light grey track and, from twelve o'clock clockwise, an arc for progress / max in
 * the ring progress colour. setProgress redraws; a colour change shows on the next draw.
 */
public class RingProgressBar extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private int mRingColor = Color.parseColor("#EEEEEE");
    private int mProgressColor = Color.parseColor("#3073F4");
    private int mMax = 100;
    private int mProgress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        // Inset by half the stroke so the ring's outer edge is not clipped at the view bounds.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(mRingColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(mProgressColor);
        // Starts at -90 degrees (twelve o'clock); progress 25 of max 100 sweeps 90 degrees, to
        // three o'clock.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }

    public void setRingProgressColor(int color) {
        mProgressColor = color;
    }

    public void setMax(int max) {
        // A new max takes effect on the next draw; the stored progress is not re-clamped.
        mMax = max;
    }


    public synchronized void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        // postInvalidate allows calls from any thread. E.g. with max 100, 150 is stored as 100 and
        // -5 as 0.
        postInvalidate();
    }

    public synchronized int getProgress() {
        return mProgress;
    }
}
