package com.talrinex.phone.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A vertical LinearLayoutManager whose computeVerticalScrollOffset is the real distance scrolled,
 * also with rows of different heights (it remembers the height of each row it has laid out).
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    private final Map<Integer, Integer> mHeights = new HashMap<>();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mHeights.put(getPosition(child), child.getHeight());
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int firstPosition = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(firstPosition);
        int offset = firstView == null ? 0 : -(int) firstView.getY();
        for (int i = 0; i < firstPosition; i++) {
            Integer height = mHeights.get(i);
            offset += height == null ? 0 : height;
        }
        return offset;
    }
}
