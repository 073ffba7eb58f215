// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter whose rows are TViewHolders chosen by the delegate; each row view is tagged with its holder. */
public class TAdapter extends BaseAdapter {
    protected final Context context;
    private final List<?> items;
    private final TAdapterDelegate delegate;

    public TAdapter(Context context, List<?> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    /**
     * This adapter reports no view types, so a recycled row is reused only when its holder class
     * matches. The UIKit TAdapter reports the delegate's view type count instead.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Class<? extends TViewHolder> holderClass = delegate.viewHolderAtPosition(position);
        if (convertView == null || convertView.getTag() == null || convertView.getTag().getClass() != holderClass) {
            TViewHolder holder;
            try {
                holder = holderClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            holder.context = context;
            holder.adapter = this;
            holder.view = LayoutInflater.from(context).inflate(holder.getResId(), parent, false);
            holder.inflate();
            convertView = holder.view;
            convertView.setTag(holder);
        }
        TViewHolder holder = (TViewHolder) convertView.getTag();
        holder.position = position;
        holder.refresh(getItem(position));
        return convertView;
    }
}
