/*
 * Extends the list adapter so each row view returned by the base getView gets the system-message
 * listener set on its view holder. When the listener is null, rows are returned untouched.
 */
package com.talrinex.phone.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.talrinex.phone.im.viewholder.SystemMessageViewHolder;

import java.util.List;

public class SystemMessageAdapter extends TAdapter {

    private SystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public SystemMessageAdapter(Context context, List<?> data, TAdapterDelegate delegate,
                                SystemMessageViewHolder.SystemMessageListener systemMessageListener) {
        super(context, data, delegate);
        this.systemMessageListener = systemMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (systemMessageListener != null) {
            // The view's tag must be a SystemMessageViewHolder or this cast throws. The listener
            // is set again on every call, so recycled rows also carry it.
            SystemMessageViewHolder holder = (SystemMessageViewHolder) view.getTag();
            holder.setListener(systemMessageListener);
        }
        return view;
    }
}
