/*
 * Contract for a navigator hosted by the magic indicator: attach and detach bracket its use,
 * scroll callbacks track the pager, and notifyDataSetChanged reports data changes.
 */
package com.talrinex.phone.customview.scollTab.model;

/**
 * 导航接口
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
