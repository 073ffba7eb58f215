/*
 * Shows a fixed list of ready views as pager pages. Each page object is the view itself, so
 * instantiateItem adds the view and returns it, and destroyItem removes the same view.
 */
package com.talrinex.phone.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the Earth Day campaign dialog, each an inflated view.
 */
public class EarthDayViewPagerAdapter extends PagerAdapter {
    private List<View> mViews;

    public EarthDayViewPagerAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so it is added only while its page is live.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }
}
