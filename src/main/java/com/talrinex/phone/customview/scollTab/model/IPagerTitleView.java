package com.talrinex.phone.customview.scollTab.model;

/**
 * ViewPager标题项
 */
public interface IPagerTitleView {
    /**
     * 选中的回调
     * @param index
     * @param totalCount
     */
    void onSelected(int index, int totalCount);

    /**
     * 离开选中状态的回调
     * @param index
     * @param totalCount
     */
    void onDeselected(int index, int totalCount);

    /**
     * 即将进入选中状态
     * @param index
     * @param totalCount
     * @param enterPercent    0.0表示刚刚露出，1.0表示完全选中
     * @param leftToRight     true：从左边切换过来
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /**
     * 即将离开选中状态
     * @param index
     * @param totalCount
     * @param leavePercent    0.0表示完全选中，1.0表示刚好离开
     * @param leftToRight     true：从左边切换过来
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
