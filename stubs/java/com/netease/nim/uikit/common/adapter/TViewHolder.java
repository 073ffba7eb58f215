// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.View;

/** Holds one list row: made by TAdapter, inflated from getResId(), then refreshed per item. */
public abstract class TViewHolder {
    protected Context context;
    protected View view;
    protected TAdapter adapter;
    protected int position;

    protected abstract int getResId();

    /** Finds the row's views (view is set). */
    protected abstract void inflate();

    protected abstract void refresh(Object item);
}
