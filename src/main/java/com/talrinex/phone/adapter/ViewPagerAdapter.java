/*
 * Serves a fixed list of views as pager pages, each page object being the view itself, with the
 * tab title taken from a second list at the same index. Both lists are kept by reference.
 */
package com.talrinex.phone.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are ready-made views; titles come from the title list by the same index.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private List<String> mTitleList;

    public ViewPagerAdapter(List<View> viewList, List<String> titleList) {
        this.mViewList = viewList;
        this.mTitleList = titleList;
    }

    @Override
    public int getCount() {
        // The page count comes from the view list only, so the title list must be at least as
        // long.
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if the title list is shorter than the view list.
        return mTitleList.get(position);
    }
}
