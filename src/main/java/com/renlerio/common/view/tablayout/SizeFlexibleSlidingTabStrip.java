package com.renlerio.common.view.tablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a tab underline no wider than 24dp, centred on the selected tab, and while the pager
 * scrolls it stretches the underline toward the neighbouring tab and cross-fades the two titles
 * between gray and black. The pager callbacks set the scroll direction: the position at drag start
 * is stored, and later page positions are compared with it. Text children are tracked in a list
 * through the add and remove overrides, so that colours can be reset once a page settles.
 */
public class SizeFlexibleSlidingTabStrip extends SlidingTabStrip {
    /**
     * 1 while moving toward higher positions, 0 while moving back; it picks which edge of the
     * underline leads in onDraw.
     */
    int mDirection = 1;
    int mPrePosition = 0;
    int mDp2;
    int mDp4;
    int mMaxSelectedLength;
    int mColorGray;
    int mColorBlack;
    float mTextSize;
    boolean mTextBold;
    /**
     * Indexes match child indexes only when every child is a TextView, because onDraw reads both
     * with the same position.
     */
    List<TextView> mTabTitleViews;
    RectF mIndicatesRect = new RectF();
    ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    public SizeFlexibleSlidingTabStrip(Context context) {
        super(context);
        init();
    }

    public SizeFlexibleSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SizeFlexibleSlidingTabStrip(Context context, boolean mTextBold, float mTextSize, int mColorGray, int mColorBlack) {
        super(context);
        // init() runs first because it writes the gray, black and 16 defaults, which would
        // otherwise replace the values passed in.
        init();
        this.mColorGray = mColorGray;
        this.mColorBlack = mColorBlack;
        this.mTextBold = mTextBold;
        this.mTextSize = mTextSize;
    }

    private void init() {
        Context context = getContext();
        mTabTitleViews = new ArrayList<>();
        mMaxSelectedLength = dp2px(context, 24);
        mDp2 = dp2px(context, 2);
        mDp4 = dp2px(context, 4);
        mColorGray = Color.GRAY;
        mColorBlack = Color.BLACK;
        mTextSize = 16;
    }
    @Override
    protected void onViewPagerPageChanged(int position, float positionOffset) {
        // A position below the one stored at drag start means the user is paging backward.
        if (position < mPrePosition) {
            mDirection = 0;
        } else {
            mDirection = 1;
        }
        super.onViewPagerPageChanged(position, positionOffset);
        // An offset of 0 means the page has settled, so every title is set to its final colour,
        // black for the selected tab and gray for the rest; setTextSize here is in sp.
        if (positionOffset == 0) {
            for (int index = 0; index < mTabTitleViews.size(); index++) {
                TextView textView = mTabTitleViews.get(index);
                textView.setTextColor(index == position ? mColorBlack : mColorGray);
                if (mTextBold) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setTextSize(mTextSize);
                }
            }

        }
    }

    @Override
    protected void onViewPagerScrollStateChange(int state) {
        super.onViewPagerScrollStateChange(state);
        // 1: the pager is being dragged
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Records where the drag began, for the direction test in onViewPagerPageChanged.
            mPrePosition = mSelectedPosition;
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        if (child instanceof TextView) {
            TextView textView = (TextView) child;
            // New titles start gray, at 16sp with the normal typeface, until the first settled
            // page change restyles them.
            textView.setTextSize(16);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextColor(mColorGray);
            mTabTitleViews.add(textView);
        }
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        if (view instanceof TextView) {
            mTabTitleViews.remove(view);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mTabTitleViews.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer = mCustomTabColorizer != null ? mCustomTabColorizer : mDefaultTabColorizer;
        int size = mTabTitleViews.size();
        for (int index = 0; index < size; index++) {
            // Clears any scale left on tabs that are no longer selected.
            if (index != mSelectedPosition) {
                mTabTitleViews.get(index).setScaleX(1);
                mTabTitleViews.get(index).setScaleY(1);
            }
        }
        // Thick colored underline below the current selection
        if (childCount > 0) {
            View selectedTitle = getChildAt(mSelectedPosition);
            int selectedLeft = selectedTitle.getLeft();
            int selectedRight = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(mSelectedPosition);
            float left = selectedLeft;
            float right = selectedRight;
            // Caps the width and keeps it centred: a 100px tab with a 72px cap gives shrink 14, so
            // the underline spans 14 to 86.
            if (right - left > mMaxSelectedLength) {
                float shrink = (right - left - mMaxSelectedLength) / 2;
                left = left + shrink;
                right = right - shrink;
            }
            if (mSelectedPosition < getChildCount() - 1) {
                int nextColor = tabColorizer.getIndicatorColor(mSelectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, mSelectionOffset);
                }
                View nextTitle = getChildAt(mSelectedPosition + 1);
                int nextTitleLeft = nextTitle.getLeft();
                int nextTitleRight = nextTitle.getRight();
                float nextLeft = nextTitleLeft;
                float nextRight = nextTitleRight;

                if (nextRight - nextLeft > mMaxSelectedLength) {
                    float nextShrink = (nextRight - nextLeft - mMaxSelectedLength) / 2;
                    nextLeft = nextLeft + nextShrink;
                    nextRight = nextRight - nextShrink;
                }

                // offset is the distance between the two capped left edges; both branches below
                // grow one edge twice as fast as the other and clamp at the target tab.
                float offset = Math.abs(nextLeft - left);
                if (mDirection == 0) {
                    float leftOffset = 1 - mSelectionOffset;
                    // For left 0, right 72, nextLeft 100, nextRight 172: at offset 0.75 the
                    // underline spans 50 to 147; at 0.25, left clamps from -50 to 0 and right is
                    // 97, so when moving back the left edge leads.
                    float resultLeft = nextLeft - 2 * leftOffset * offset;
                    float resultRight = nextRight - leftOffset * offset;
                    if (resultLeft < left) {
                        resultLeft = left;
                    }
                    if (resultRight < right) {
                        resultRight = right;
                    }
                    left = resultLeft;
                    right = resultRight;

                    if (selectedTitle instanceof TextView) {
                        // ArgbEvaluator returns Object, hence the Integer check; the selected
                        // title fades from black at offset 0 to gray at 1, and the next title does
                        // the reverse.
                        Object evaluate = mArgbEvaluator.evaluate(leftOffset, mColorGray, mColorBlack);
                        if (evaluate instanceof Integer) {
                            ((TextView) selectedTitle).setTextColor((Integer) evaluate);
                        }
                    }
                    if (nextTitle instanceof TextView) {
                        Object evaluate = mArgbEvaluator.evaluate(leftOffset, mColorBlack, mColorGray);
                        if (evaluate instanceof Integer) {
                            ((TextView) nextTitle).setTextColor((Integer) evaluate);
                        }
                    }
                } else {
                    // Same example forward: at 0.25 the span is 25 to 122, at 0.5 the right edge
                    // reaches 172 and clamps there, and the left edge then catches up to 100.
                    float resultLeft = left + offset * mSelectionOffset;
                    float resultRight = right + offset * mSelectionOffset * 2;
                    if (resultLeft > nextLeft) {
                        resultLeft = nextLeft;
                    }
                    if (resultRight > nextRight) {
                        resultRight = nextRight;
                    }
                    left = resultLeft;
                    right = resultRight;

                    if (nextTitle instanceof TextView) {
                        Object evaluate = mArgbEvaluator.evaluate(mSelectionOffset, mColorGray, mColorBlack);
                        if (evaluate instanceof Integer) {
                            ((TextView) nextTitle).setTextColor((Integer) evaluate);
                        }
                    }

                    if (selectedTitle instanceof TextView) {
                        Object evaluate = mArgbEvaluator.evaluate(mSelectionOffset, mColorBlack, mColorGray);
                        if (evaluate instanceof Integer) {
                            ((TextView) selectedTitle).setTextColor((Integer) evaluate);
                        }
                    }

                }

            }

            mSelectedIndicatorPaint.setColor(color);
            // The underline is 2dp tall and rests on the bottom edge; the full-width border is
            // drawn after it.
            mIndicatesRect.set(left, height - mDp2, right, height);
            canvas.drawRect(mIndicatesRect, mSelectedIndicatorPaint);

        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height, mBottomBorderPaint);
    }

    private int dp2px(Context context, int dpVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 2dp at density 2.625 is 5.25, which
        // becomes 5.
        return (int) (dpVal * scale + 0.5f);
    }

}
