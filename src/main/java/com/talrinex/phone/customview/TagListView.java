/*
 * Builds one TagView per Tag in setTags and places them in a row-wrapping flow. onMeasure and
 * onLayout walk the children in the same order with the same wrap rule, so the measured height
 * matches the rows that get laid out. mSpace is both the gap between tags and the gap between
 * rows. A tap's new checked state is copied back into the Tag object, so the caller's list
 * reflects the selection.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talrinex.phone.domain.Tag;

import java.util.List;

/**
 * Tags laid out left to right, wrapping to new rows. With checkable tags each view starts in its
 * tag's checked state and a tap toggles view and tag before the listener hears of it.
 */
public class TagListView extends ViewGroup {

    private OnTagClickListener mListener;
    /**
     * Gap in px (10dp converted with the screen density), used after each tag and between rows.
     */
    private int mSpace;

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    public void setTags(List<Tag> tags, boolean checkable) {
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView view = new TagView(getContext());
            view.setText(tag.getTitle());
            // A non-checkable list shows every tag unchecked, whatever the tag holds.
            view.setChecked(checkable && tag.isChecked());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CheckBox toggles itself before onClick runs, so isChecked here is already
                    // the new state.
                    tag.setChecked(view.isChecked());
                    if (mListener != null) {
                        mListener.onTagClick(view, tag);
                    }
                }
            });
            // This must come after setOnClickListener, which turns clickability on; for
            // non-checkable tags it switches taps off again.
            view.setClickable(checkable);
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A row wraps only when it already holds a tag, so a tag wider than the row still gets
            // a row of its own. Example at 300px with 120px tags and 10px space: x goes 0, 130,
            // 260, and the third tag would need 380 > 300, so it starts a new row.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the top of the last row plus its tallest tag; with no children only the
        // padding remains.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), y + rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same wrap test as onMeasure, shifted by the left padding, so rows break at the same
            // tags.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width) {
                x = getPaddingLeft();
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
