/*
 * setItems pads the list and builds one fixed-height TextView per padded row inside a single
 * vertical LinearLayout, and onMeasure sizes the wheel to exactly 2 * offset + 1 rows. Scroll
 * position k puts padded row k + offset in the middle, which is why select always adds mOffset.
 * When a finger lifts, onTouchEvent starts mSettle, which polls until any fling stops, snaps to
 * the nearest row and selects it. setOffset has to be called before setItems, since the padding is
 * built there.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel showing 2 * offset + 1 rows; the middle row is the selection. The item
 * list is padded with offset empty rows at each end, so the index reported to onSelected is the
 * item's position plus offset. After a drag the wheel settles on the nearest row.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout mViews;
    private List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    /**
     * Row height in px (40dp); both the row views and every scroll-to-index step use it.
     */
    private int mItemHeight;
    private OnWheelViewListener mListener;
    private int mLastScrollY;
    private Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            // Still moving, for example during a fling: remember the position and check again in
            // 50ms.
            if (getScrollY() != mLastScrollY) {
                mLastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Nearest row: scrollY 95 with 40px rows gives round(2.375) = 2, which snaps to 80 and
            // selects padded row 2 + offset.
            int index = Math.round((float) mLastScrollY / mItemHeight);
            smoothScrollTo(0, index * mItemHeight);
            select(index + mOffset);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews);
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setItems(List<String> items) {
        mItems.clear();
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        mItems.addAll(items);
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        mViews.removeAllViews();
        for (String item : mItems) {
            TextView view = new TextView(getContext());
            view.setText(item);
            view.setTextSize(18);
            view.setGravity(Gravity.CENTER);
            mViews.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        // Starts on the first real item.
        select(mOffset);
    }

    /**
     * Selects the item at position of the list given to setItems (without padding).
     */
    public void setSeletion(final int position) {
        select(position + mOffset);
        // Posted so the scroll happens after layout; before layout the content has no height, and
        // ScrollView would clamp the position to 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * mItemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    private void select(int index) {
        for (int i = 0; i < mViews.getChildCount(); i++) {
            ((TextView) mViews.getChildAt(i)).setTextColor(i == index ? Color.BLACK : Color.parseColor("#BBBBBB"));
        }
        // Only indices inside the padded list are reported, so get() is never asked for a position
        // past its end.
        if (mListener != null && index < mItems.size()) {
            mListener.onSelected(index, mItems.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to whole rows, whatever height the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // -1 is never a real scroll position, so the first check always schedules another
            // round, and a fling that is just starting is not mistaken for rest.
            mLastScrollY = -1;
            // Drops any pending settle so only one poll runs at a time.
            removeCallbacks(mSettle);
            postDelayed(mSettle, 50);
        }
        return super.onTouchEvent(ev);
    }
}
