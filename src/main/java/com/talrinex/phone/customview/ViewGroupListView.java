/*
 * setAdapter registers mObserver on the adapter, so each notifyDataSetChanged reaches fill(),
 * which throws away all rows and asks the adapter for fresh ones. The rows are ordinary
 * LinearLayout children, so the height grows with every row and the list relies on a scrolling
 * parent for long content.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Vertical list that lays out every row of its adapter as a plain child (no recycling, no own
 * scrolling), rebuilt whenever the adapter's data changes; a row tap reports (this, row, index).
 */
public class ViewGroupListView extends LinearLayout {

    private BaseAdapter mAdapter;
    private OnItemClickListener mListener;
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View parent, View v, int index);
    }

    public ViewGroupListView(Context context) {
        this(context, null);
    }

    public ViewGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering the previous adapter keeps its later changes from rebuilding this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(mObserver);
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private void fill() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Copied into a final so each click listener keeps its own row position.
            final int index = i;
            // convertView is always null, so the adapter builds a new row each time.
            View row = mAdapter.getView(i, null, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(ViewGroupListView.this, v, index);
                    }
                }
            });
            addView(row);
        }
    }
}
