/*
 * The constructor installs a default strip, and setViewPager fills it with tabs and attaches a
 * page listener; each scroll event then passes from the pager through that listener into the
 * strip's position state and this view's scroll offset. The adapter must be set on the pager
 * first, because tabs are built from it once and are not rebuilt when its count changes.
 */
package com.renlerio.common.view.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * Horizontally scrolling tab row for a ViewPager: one TextView per page title, a tap selects the
 * page, and the strip's underline and scroll position follow the pager. The strip can be
 * replaced (setTabStrip) before setViewPager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Supplies the underline colour per tab position; the strip asks it for the selected position
     * and, during a swipe, the next one.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private SlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width, so a few short tabs fill the row
        // instead of bunching at the left.
        setFillViewport(true);
        setTabStrip(new SlidingTabStrip(context));
    }

    public void setTabStrip(SlidingTabStrip tabStrip) {
        // A HorizontalScrollView takes only one direct child, so the old strip must go before the
        // new one is added.
        removeAllViews();
        mTabStrip = tabStrip;
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        // Stored on the strip, not here, so the colorizer is lost if setTabStrip installs a
        // different strip later.
        mTabStrip.mCustomTabColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        mTabStrip.removeAllViews();
        // Detaching the old listener stops a previously bound pager from still moving this strip.
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabStrip.onViewPagerPageChanged(position, positionOffset);
                View tab = mTabStrip.getChildAt(position);
                if (tab != null) {
                    // Example: tab left 300, width 100, view width 400, offset 0.5 gives 300 + 50
                    // − 150 = 200, so the visible range 200–600 centres on 400, the tab's centre
                    // 350 shifted by half a tab; out-of-range values are clamped by the scroll
                    // view.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mTabStrip.onViewPagerScrollStateChange(state);
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        PagerAdapter adapter = viewPager.getAdapter();
        // 16 dp in pixels; at density 2 that is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A final copy of i, so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        // Places the underline under the current page at once, before any scroll event arrives.
        mTabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
    }
}
