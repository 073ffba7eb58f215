package com.talrinex.phone.customview.scollTab.model;

/**
 * 可测量内容宽高的PagerTitleView
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    /**
     * 内容左边, 相对于容器
     * @return
     */
    public int getContentLeft();

    /**
     * 内容顶部, 相对于容器
     * @return
     */
    public int getContentTop();

    /**
     * 内容右边, 相对于容器
     * @return
     */
    public int getContentRight();

    /**
     * 内容底部, 相对于容器
     * @return
     */
    public int getContentBottom();
}
