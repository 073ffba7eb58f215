// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.loadmore.LoadMoreView;

import java.util.List;

/**
 * A list adapter over a data list where older items are fetched in at the top (fetchMore*) and
 * newer ones loaded at the bottom. Subclasses make and bind the view holders.
 */
public abstract class BaseFetchLoadAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    protected final RecyclerView recyclerView;
    protected List<T> mData;
    protected LoadMoreView fetchMoreView;
    protected LoadMoreView loadMoreView;
    protected boolean fetchMoreEnable = true;

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setFetchMoreView(LoadMoreView fetchMoreView) {
        this.fetchMoreView = fetchMoreView;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /** Items appear without animation. */
    public void closeLoadAnimation() {
        recyclerView.setItemAnimator(null);
    }

    public int getBottomDataPosition() {
        return Math.max(mData.size() - 1, 0);
    }

    public void notifyDataItemChanged(int dataIndex) {
        notifyItemChanged(dataIndex);
    }

    /** Older items fetched: they go before the current ones. */
    public void fetchMoreComplete(List<T> data) {
        mData.addAll(0, data);
        notifyItemRangeInserted(0, data.size());
    }

    /** The last older items: no more fetching after these. */
    public void fetchMoreEnd(List<T> data, boolean gone) {
        fetchMoreComplete(data);
        fetchMoreEnable = false;
    }
}
