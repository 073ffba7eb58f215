/*
 * Draws five stars and fills each one according to a fractional score. Every star is first painted
 * grey, then painted orange again through a clip as wide as its share of the score.
 * setSelectedNumber clamps the score and redraws, and subclasses read STAR_COUNT, mSelectedNumber
 * and starWidth to map touches onto stars.
 */
package com.talrinex.phone.polyv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars in a row, as many filled (orange) as the selected number, a fraction filling part
 * of a star; the rest grey.
 */
public class CourseEvalutionRatingBar extends View {

    protected static final int STAR_COUNT = 5;
    protected float mSelectedNumber;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mStar = new Path();

    public CourseEvalutionRatingBar(Context context) {
        this(context, null);
    }

    public CourseEvalutionRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedNumber(float selectedNumber) {
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0.
        mSelectedNumber = Math.max(0, Math.min(selectedNumber, STAR_COUNT));
        invalidate();
    }

    protected float starWidth() {
        return (float) getWidth() / STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star fits a square limited by its cell width and the view height. A 500x80 view has
        // 100px cells, so size is 80 and radius is 36.
        float size = Math.min(starWidth(), getHeight());
        float radius = size * 0.45f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = starWidth() * i + starWidth() / 2;
            float cy = getHeight() / 2f;
            mStar.reset();
            // Ten points alternate between the outer radius and 0.4 of it, 36 degrees apart,
            // starting straight up at -90 degrees.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.4f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    mStar.moveTo(x, y);
                } else {
                    mStar.lineTo(x, y);
                }
            }
            mStar.close();
            mPaint.setColor(Color.parseColor("#E5E5E5"));
            canvas.drawPath(mStar, mPaint);
            // Gives this star's share of the score. For 2.5, stars 0 and 1 get 1, star 2 gets 0.5,
            // and stars 3 and 4 get 0.
            float fill = Math.max(0, Math.min(1, mSelectedNumber - i));
            if (fill > 0) {
                canvas.save();
                // Clips to the left fraction of the star's bounding square. save and restore keep
                // the clip from cutting into the next star.
                canvas.clipRect(cx - radius, cy - radius, cx - radius + 2 * radius * fill, cy + radius);
                mPaint.setColor(Color.parseColor("#FF9F2E"));
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
        }
    }
}
