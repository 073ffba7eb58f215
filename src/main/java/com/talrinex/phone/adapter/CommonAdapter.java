/*
 * Supplies ListView rows from a list of items held by reference, not copied. getView gets a
 * ViewHolder for the one layout id, hands it with the row position to the subclass's convert, and
 * returns the holder's root view. Changes made to the list are seen on the next getCount or
 * getView call.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter base: one layout per row, bound through {@link ViewHolder} in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    private int mLayoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is passed in so the holder can reuse an earlier row view.
        ViewHolder holder = ViewHolder.getHolder(mContext, convertView, mLayoutId, parent, position);
        convert(holder, position);
        return holder.getConvertView();
    }

    /**
     * Subclasses fill the holder's views from the item at this position.
     */
    public abstract void convert(ViewHolder holder, int position);
}
