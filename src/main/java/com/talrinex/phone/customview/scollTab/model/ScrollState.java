package com.talrinex.phone.customview.scollTab.model;

/**
 * Values equal ViewPager's scroll states, so states passed to onPageScrollStateChanged can be
 * compared against these constants directly.
 */
public interface ScrollState {

    /**
     * Indicates that the pager is in an idle, settled state. The current page
     * is fully in view and no animation is in progress.
     */
    public static final int SCROLL_STATE_IDLE = 0;

    /**
     * Indicates that the pager is currently being dragged by the user.
     */
    public static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * Indicates that the pager is in the process of settling to a final
     * position.
     */
    public static final int SCROLL_STATE_SETTLING = 2;
}
