/*
 * Draws a row of equal-width tabs with a blue underline under the selected tab, shifted toward the
 * next tab by a fraction from 0 to 1. Each child added gets a click handler that moves the
 * selection through setScrollPosition and then notifies a copy of the listener list. mSelected and
 * mOffset are the state shared between the two: setScrollPosition writes them and onDraw reads
 * them. The underline spans the middle half of a tab's width.
 */
package com.talrinex.phone.customview.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tabs whose tab views are the layout's children (equal widths). A tap selects a tab and
 * tells the listeners (selected, unselected, or reselected); setScrollPosition only moves the
 * underline and the selected state, without telling anyone, so two rows can mirror each other.
 */
public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final int mPosition;

        Tab(int position) {
            mPosition = position;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    private List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Paint mPaint = new Paint();
    private int mSelected;
    private float mOffset;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint.setColor(Color.parseColor("#3073F4"));
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // The caller's params are discarded; width 0 with weight 1 gives every child an equal
        // share of the row, whatever params it came with.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        super.addView(child, index, lp);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = indexOfChild(v);
                // The old Tab must be captured before setScrollPosition overwrites mSelected. For
                // example, tapping tab 2 while tab 0 is selected reports unselected(0) and then
                // selected(2) to each listener.
                Tab old = new Tab(mSelected);
                boolean reselected = position == mSelected;
                setScrollPosition(position, 0, true);
                // Looping over a copy lets a listener add listeners during its callback without a
                // ConcurrentModificationException.
                for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                    if (reselected) {
                        listener.onTabReselected(old);
                    } else {
                        listener.onTabUnselected(old);
                        listener.onTabSelected(new Tab(position));
                    }
                }
            }
        });
        // The new child sits at index getChildCount()-1, so it starts selected only when that
        // index equals mSelected, for example the first child while mSelected is 0.
        child.setSelected(getChildCount() - 1 == mSelected);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        // Clamps into the child index range, so a position of 7 with three tabs becomes 2; with no
        // children the range is 0 to 0.
        position = MathUtils.constrain(position, 0, Math.max(getChildCount() - 1, 0));
        mSelected = position;
        mOffset = MathUtils.constrain(positionOffset, 0f, 1f);
        if (updateSelectedText) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        View tab = getChildAt(mSelected);
        // For a tab at left 0 that is 100 px wide with offset 0.5, left becomes 50 and the bar
        // runs from 75 to 125 px; its height is 2 dp converted to pixels.
        float left = tab.getLeft() + mOffset * tab.getWidth();
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left + tab.getWidth() / 4f, getHeight() - height, left + tab.getWidth() * 3 / 4f, getHeight(), mPaint);
    }
}
