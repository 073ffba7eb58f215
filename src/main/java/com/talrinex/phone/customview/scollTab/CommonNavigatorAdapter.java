package com.talrinex.phone.customview.scollTab;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.talrinex.phone.customview.scollTab.model.IPagerIndicator;
import com.talrinex.phone.customview.scollTab.model.IPagerTitleView;

/**
 * Supplies a CommonNavigator with its tab count, one title view per tab and the indicator (or
 * null for none); notifyDataSetChanged makes the navigator rebuild.
 */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
