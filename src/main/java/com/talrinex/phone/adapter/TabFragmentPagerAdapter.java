/*
 * Feeds a ViewPager with a fixed list of fragments and their tab titles. The page count follows
 * the fragment list, and titles are looked up by the same index.
 */
package com.talrinex.phone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> tabList;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> tabList) {
        super(fm);
        this.mFragments = mFragments;
        this.tabList = tabList;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional. With 3 fragments and only 2 titles, the third tab gets "", and a
        // null title list blanks every tab.
        if (tabList != null && position < tabList.size()) {
            return tabList.get(position);
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance for that index, so positions must stay below
        // mFragments.size().
        return mFragments.get(position);
    }

}
