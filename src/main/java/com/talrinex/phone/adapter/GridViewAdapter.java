/*
 * Builds a keyword grid from a list of strings, using the search history item layout for each
 * cell. Every cell's text posts its keyword as a sticky EventBus event when tapped, and the cell's
 * delete icon is hidden here.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrinex.phone.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Keyword grid of one search section (history or hot words); a tap posts the keyword sticky so
 * the search screen searches for it.
 */
public class GridViewAdapter extends BaseAdapter {
    protected Context mContext;
    protected ArrayList<String> mData;

    public GridViewAdapter(Context context, ArrayList<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Shares the history row layout, which also holds the delete icon.
        ViewHolder holder = ViewHolder.getHolder(mContext, view, R.layout.item_search_history, viewGroup, i);
        // Captured as final so the click listener posts the keyword of this row.
        final String text = mData.get(i);
        TextView textView = holder.getView(R.id.tv_history);
        textView.setText(text);
        // Set on every bind, so a recycled cell drops the listener of its earlier keyword.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sticky, so a subscriber registered after the tap still receives the last
                // keyword.
                EventBus.getDefault().postSticky(text);
            }
        });
        // Hidden here; MainGridAdapter shows it again for history rows.
        holder.getView(R.id.iv_history_delete).setVisibility(View.GONE);
        return holder.getConvertView();
    }
}
