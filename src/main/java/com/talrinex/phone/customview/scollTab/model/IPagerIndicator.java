/*
 * Contract for an indicator that follows pager scroll callbacks and is handed a list of
 * PositionData to draw against.
 */
package com.talrinex.phone.customview.scollTab.model;

import java.util.List;

/**
 * ViewPager指示器
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);

}
