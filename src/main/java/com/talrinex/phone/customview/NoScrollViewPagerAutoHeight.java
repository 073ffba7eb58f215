/*
 * Keeps a position-to-view map filled by callers. On each measure it sizes the pager to the
 * measured height of the view for the current item.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * Non-swiping pager whose height follows the page shown: pages are registered with
 * setObjectForPosition and the pager measures itself to the current one.
 */
public class NoScrollViewPagerAutoHeight extends NoScrollViewPager {

    private SparseArray<View> mPages = new SparseArray<>();

    public NoScrollViewPagerAutoHeight(Context context) {
        super(context);
    }

    public NoScrollViewPagerAutoHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        mPages.put(position, view);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // A new page may need a different height; only this one-argument call asks for a new
        // layout.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = mPages.get(getCurrentItem());
        if (page != null) {
            // Measured with unlimited height to get its natural size, which then becomes an exact
            // height for the pager; an unregistered position keeps the parent's height spec.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
