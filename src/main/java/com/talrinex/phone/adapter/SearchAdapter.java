/*
 * Fills each search list row from the SearchBean at that position: the icon resource, title,
 * content and comment text. The values are set through the holder's chained setters on the layout
 * id given to the constructor.
 */
package com.talrinex.phone.adapter;

import android.content.Context;

import com.talrinex.phone.R;
import com.talrinex.phone.ui.SearchBean;

import java.util.List;

public class SearchAdapter extends CommonAdapter<SearchBean> {
    public SearchAdapter(Context context, List<SearchBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        holder.setImageResource(R.id.item_search_iv_icon, mData.get(position).iconId)
                .setText(R.id.item_search_tv_title, mData.get(position).title)
                .setText(R.id.item_search_tv_content, mData.get(position).content)
                .setText(R.id.item_search_tv_comments, mData.get(position).comments);
    }
}
