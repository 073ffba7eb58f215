/*
 * Builds a horizontally scrolling tab row for a ViewPager and draws an underline that slides
 * between tabs. setViewPager rebuilds one FrameLayout per adapter page, each wrapping an inflated
 * custom layout or a plain TextView. The owner forwards page events, which store the current
 * position and offset; onDraw reads them to place the underline, and onPageScrolled scrolls the
 * row to keep the tab centred. The tab at index 1 also carries a badge, and a remembered head
 * count is added to its title, so the count survives a rebuild.
 */
package com.talrinex.phone.player.common.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row of the live room pager. Each tab shows its page title (in the first TextView of the
 * custom tab layout when one is given); a line under the current tab follows the page events
 * the owner passes on (onPageScrolled / onPageSelected / onPageScrollStateChanged). A tap
 * switches page; a tap on the current tab, or a double tap, goes to the tab listeners. Tab 1 is
 * the online-people tab: setOnlinePeople adds the head count to its title and setLink shows the
 * unread private messages as a red badge on it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnCustomTabListener {
        int getTabLayoutResId(int position);

        /** true: the tabs share the width equally. */
        boolean screenAdaptation();
    }

    public interface OnTabClickListener {
        void onCurrentTabClicked(int position);
    }

    public interface OnTabDoubleTapListener {
        void onCurrentTabDoubleTapped(int position);
    }

    /**
     * With fewer than two pages no tab has this index, so mBadge stays null and setOnlinePeople
     * finds no child to update.
     */
    private static final int ONLINE_TAB = 1;
    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private OnCustomTabListener mCustomTabListener;
    private OnTabClickListener mTabClickListener;
    private OnTabDoubleTapListener mTabDoubleTapListener;
    private Paint mIndicatorPaint = new Paint();
    /**
     * Page index from the last onPageScrolled call; onDraw uses it with mCurrentOffset to place
     * the underline.
     */
    private int mCurrentPosition;
    /**
     * Fraction from 0 to 1 of the way toward the next page.
     */
    private float mCurrentOffset;
    /**
     * -1 means no count has been set yet, so setViewPager does not re-apply one.
     */
    private int mOnlinePeople = -1;
    private TextView mBadge;
    /**
     * Time of the previous tab tap in milliseconds. It is updated on every tap, including taps
     * that switch page.
     */
    private long mLastClickTime;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A HorizontalScrollView otherwise skips its own onDraw, and the underline would never be
        // painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(Color.parseColor("#3073F4"));
    }

    public void setOnCustomTabListener(OnCustomTabListener listener) {
        mCustomTabListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mTabClickListener = listener;
    }

    public void setOnTabDoubleTapListener(OnTabDoubleTapListener listener) {
        mTabDoubleTapListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Clearing the old tabs and the badge reference lets setViewPager be called again without
        // duplicating tabs or updating a detached badge.
        mTabsContainer.removeAllViews();
        mBadge = null;
        PagerAdapter adapter = pager.getAdapter();
        // When screenAdaptation is true every tab gets width 0 and weight 1, so three tabs each
        // take a third of the row. Otherwise tabs wrap their content and the row may scroll.
        boolean shareWidth = mCustomTabListener != null && mCustomTabListener.screenAdaptation();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            FrameLayout tab = new FrameLayout(getContext());
            View content = mCustomTabListener != null
                    ? LayoutInflater.from(getContext()).inflate(mCustomTabListener.getTabLayoutResId(i), tab, false)
                    : new TextView(getContext());
            tab.addView(content);
            TextView title = titleOf(content);
            if (title != null) {
                title.setGravity(Gravity.CENTER);
                title.setText(adapter.getPageTitle(i));
            }
            if (i == ONLINE_TAB) {
                mBadge = new TextView(getContext());
                mBadge.setTextColor(Color.WHITE);
                mBadge.setTextSize(10);
                mBadge.setBackgroundColor(Color.RED);
                mBadge.setVisibility(GONE);
                tab.addView(mBadge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            mTabsContainer.addView(tab, shareWidth ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // New title views start with the bare page title, so a count set earlier is applied again
        // here.
        if (mOnlinePeople >= 0) {
            setOnlinePeople(mOnlinePeople);
        }
        // Selects the pager's current tab and places the underline and scroll right away, without
        // waiting for a page event.
        onPageSelected(pager.getCurrentItem());
    }

    /**
     * Depth-first search that returns the first TextView in child order, or null. In a custom
     * layout, that first TextView is the one that receives the title.
     */
    private TextView titleOf(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView title = titleOf(((ViewGroup) view).getChildAt(i));
                if (title != null) {
                    return title;
                }
            }
        }
        return null;
    }

    private void onTabClick(int position) {
        long now = System.currentTimeMillis();
        if (position == mPager.getCurrentItem()) {
            // Example: two taps on the current tab 250 ms apart. The first is outside the 300 ms
            // window and goes to the click listener; the second goes to the double-tap listener. A
            // double tap therefore also delivers one single click first, and without a double-tap
            // listener both taps are clicks.
            if (now - mLastClickTime < 300 && mTabDoubleTapListener != null) {
                mTabDoubleTapListener.onCurrentTabDoubleTapped(position);
            } else if (mTabClickListener != null) {
                mTabClickListener.onCurrentTabClicked(position);
            }
        } else {
            mPager.setCurrentItem(position);
        }
        mLastClickTime = now;
    }

    public void setOnlinePeople(int onlinePeople) {
        mOnlinePeople = onlinePeople;
        View tab = mTabsContainer.getChildAt(ONLINE_TAB);
        // Only the tab's first child, the wrapped content, is searched, so the badge TextView
        // added after it is never taken as the title. When the tab is missing, title is null and
        // mPager is not touched.
        TextView title = tab == null ? null : titleOf(((ViewGroup) tab).getChildAt(0));
        if (title != null && mPager.getAdapter() != null) {
            // The title is rebuilt from the adapter each time, so counts never pile up. Page title
            // T with count 25 gives "T(25)".
            title.setText(mPager.getAdapter().getPageTitle(ONLINE_TAB) + "(" + onlinePeople + ")");
        }
    }

    public void setLink(int unread) {
        if (mBadge != null) {
            mBadge.setText(String.valueOf(unread));
            // Zero or a negative count hides the badge; the text is still updated.
            mBadge.setVisibility(unread > 0 ? VISIBLE : GONE);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPosition = position;
        mCurrentOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab, shifted by the swipe offset, sits in the middle of the strip.
            // For tab left 300, width 100, offset 0.5 and strip width 400: 300 + 50 − 150 = 200.
            // HorizontalScrollView clamps the value to its scroll range.
            scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setSelected(i == position);
        }
        // An offset of 0 snaps the underline and scroll to the selected tab.
        onPageScrolled(position, 0, 0);
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && mPager != null) {
            // When scrolling stops, this snaps to the current item in case the last scroll
            // callback left a fractional offset.
            onPageScrolled(mPager.getCurrentItem(), 0, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft(), right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        if (next != null && mCurrentOffset > 0) {
            // Linear blend toward the next tab. Current tab spanning 0–100, next tab spanning
            // 100–250, offset 0.4: left becomes 40 and right becomes 160.
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        // The underline is 2 dp tall and sits on the strip's bottom edge.
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), mIndicatorPaint);
    }
}
