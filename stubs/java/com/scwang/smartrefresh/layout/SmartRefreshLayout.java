// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh, not served): only the members this app uses.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Container of one content view plus an optional header (child implementing RefreshHeader, placed
 * above the content) and footer (RefreshFooter, below it). Pulling the content down past the header
 * height starts a refresh, pulling it up at its end starts a load-more; finishRefresh/finishLoadMore
 * spring it back. Load-more is off until setEnableLoadMore(true).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    private RefreshInternal mHeader;
    private RefreshInternal mFooter;
    private View mContent;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private final int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;
    private boolean mPullDown;
    private int mSpinner;
    private int mHeaderHeight;
    private int mFooterHeight;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else {
                mContent = child;
            }
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        mHeader = replacePart(mHeader, header);
        mHeaderHeight = 0;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        mFooter = replacePart(mFooter, footer);
        mFooterHeight = 0;
        return this;
    }

    private RefreshInternal replacePart(RefreshInternal old, RefreshInternal part) {
        if (old != null) {
            removeView(old.getView());
        }
        addView(part.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return part;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // Turns load-more on even after setEnableLoadMore(false) and even for a null listener,
        // while the library enables it only when a listener is given and setEnableLoadMore was
        // never called.
        mEnableLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    /** Starts a refresh (after the next layout pass) as if the user had pulled; false when busy. */
    @Override
    public boolean autoRefresh() {
        // Ignores setEnableRefresh(false); the library's autoRefresh returns false when refresh is
        // disabled.
        if (mState != RefreshState.None || mHeader == null) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Finishes with no minimum display time, while the library's finishRefresh() waits until
        // the refresh has shown for about 300 ms.
        if (mState == RefreshState.Refreshing) {
            finish(mHeader, RefreshState.RefreshFinish);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            finish(mFooter, RefreshState.LoadFinish);
        }
        return this;
    }

    /** Like finishLoadMore; no further load-more until the next refresh. */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // The footer is not told about the no-more-data state, while the library passes it on
        // through the footer's setNoMoreData.
        mNoMoreData = true;
        return finishLoadMore();
    }

    private void finish(RefreshInternal part, RefreshState finishState) {
        int delay = part == null ? 0 : part.onFinish(this, true);
        setState(finishState);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, RefreshState.None);
            }
        }, delay);
    }

    private void startRefresh() {
        mNoMoreData = false;
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, null);
        // maxDragHeight is twice the height here, while the library's default header max drag rate
        // is 2.5.
        mHeader.onReleased(this, mHeaderHeight, mHeaderHeight * 2);
        mHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight * 2);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight, null);
        if (mFooter != null) {
            mFooter.onReleased(this, mFooterHeight, mFooterHeight * 2);
            mFooter.onStartAnimator(this, mFooterHeight, mFooterHeight * 2);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (mHeader != null && spinner >= 0 && mHeaderHeight > 0) {
            mHeader.onMoving(mDragging, spinner * 1f / mHeaderHeight, spinner, mHeaderHeight, mHeaderHeight * 2);
        }
        if (mFooter != null && spinner <= 0 && mFooterHeight > 0) {
            mFooter.onMoving(mDragging, -spinner * 1f / mFooterHeight, -spinner, mFooterHeight, mFooterHeight * 2);
        }
    }

    private void animateSpinner(int to, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Fixed at 250 ms, while the library's rebound duration defaults to 300 ms and can be set.
        mAnimator = ValueAnimator.ofInt(mSpinner, to).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endState != null) {
                    setState(endState);
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Drags are seen only through touch interception, with no nested scrolling support, which the
     * library has.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (mState != RefreshState.None || mContent == null || mDragging) {
                    break;
                }
                if (dy > mTouchSlop && mEnableRefresh && mHeader != null && !mContent.canScrollVertically(-1)) {
                    mPullDown = true;
                    mDragging = true;
                } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !mContent.canScrollVertically(1)) {
                    mPullDown = false;
                    mDragging = true;
                }
                if (mDragging) {
                    mTouchY = ev.getY();
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            onInterceptTouchEvent(ev);
            return true;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // A plain half of the finger distance with no upper limit, while the library damps the
            // pull past the header height and caps it at the max drag height.
            int offset = (int) ((ev.getY() - mTouchY) / 2);
            if (mPullDown) {
                moveSpinner(Math.max(0, offset));
                setState(mSpinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else {
                moveSpinner(Math.min(0, offset));
                int threshold = mFooterHeight > 0 ? mFooterHeight : DensityUtil.dp2px(60);
                setState(-mSpinner >= threshold ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            if (mState == RefreshState.ReleaseToRefresh) {
                startRefresh();
            } else if (mState == RefreshState.ReleaseToLoad) {
                startLoadMore();
            } else {
                animateSpinner(0, RefreshState.None);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (mHeader != null && mHeader.getView().getMeasuredHeight() != mHeaderHeight) {
            mHeaderHeight = mHeader.getView().getMeasuredHeight();
            mHeader.onInitialized(this, mHeaderHeight, mHeaderHeight * 2);
        }
        if (mFooter != null && mFooter.getView().getMeasuredHeight() != mFooterHeight) {
            mFooterHeight = mFooter.getView().getMeasuredHeight();
            mFooter.onInitialized(this, mFooterHeight, mFooterHeight * 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = 0;
            if (mHeader != null && child == mHeader.getView()) {
                top = -child.getMeasuredHeight();
            } else if (mFooter != null && child == mFooter.getView()) {
                top = height;
            }
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
