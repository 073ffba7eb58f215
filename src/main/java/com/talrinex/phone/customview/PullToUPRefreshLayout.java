/*
 * Extends SuperSwipeRefreshLayout with a header for pull-down refresh and a footer for push-up
 * loading, both built by each constructor. Both gestures are sent to one OnRefreshListener. The
 * header and footer are driven from the parent's pull and push callbacks: they reset when the
 * distance returns to zero and switch state as a gesture starts refreshing. autoRefresh starts a
 * refresh from code after a short delay.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.netease.nim.uikit.common.ui.ptr2.CustomLoadingLayout;
import com.netease.nim.uikit.common.ui.ptr2.SuperSwipeRefreshLayout;

public class PullToUPRefreshLayout extends SuperSwipeRefreshLayout {
    /**
     * May stay null; every callback checks it first, so the gestures still animate without a
     * listener.
     */
    private OnRefreshListener listener;
    public PullToUPRefreshLayout(Context context) {

        super(context);
        initLoadingView(true, true);

    }

    public PullToUPRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingView(true, true);

    }

    public void setOnRefreshListener(OnRefreshListener listener) {

        this.listener = listener;
    }

    /**
     * Assigned only in initLoadingView, which both constructors call with true, true; setDownMsg
     * still checks for null.
     */
    private CustomLoadingRefreshLayout loadingLayoutDown;
    private CustomLoadingLayout loadingLayoutUp;

    public void setDownMsg(final String topMsg, final String bottomMsg) {
        if (loadingLayoutDown != null) {
            loadingLayoutDown.setDownStr(topMsg, bottomMsg);
        }
    }

    public void autoRefresh() {
        // The no-argument Handler binds to the calling thread's looper, so this must be called on
        // a looper thread. After 100 ms it shows the refreshing state and calls
        // onPullDownToRefresh directly, as a real pull would.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                if (listener != null) {
                    listener.onPullDownToRefresh();
                }
            }
        }, 100);
    }

    /**
     * 是否开启上拉、下拉刷新；
     */
    public void initLoadingView(boolean isDown, boolean isUp) {
        if (isDown) {
            loadingLayoutDown = new CustomLoadingRefreshLayout(getContext());
            setHeaderView(loadingLayoutDown);
            setOnPullRefreshListener(new OnPullRefreshListener() {

                @Override
                public void onRefresh() {
                    // The header switches to its refreshing state before the listener starts
                    // loading.
                    loadingLayoutDown.live();
                    if (listener != null) {
                        listener.onPullDownToRefresh();
                    }
                }

                @Override
                public void onPullDistance(int distance) {
                    // A distance of zero means the header is back at rest, so its state is reset
                    // for the next pull.
                    if (distance == 0) {
                        loadingLayoutDown.reset();
                    }
                }

                @Override
                public void onPullEnable(boolean enable) {

                    if (enable) {
                        loadingLayoutDown.up();
                    } else {
                        loadingLayoutDown.down();
                    }
                }
            });

        }
        if (isUp) {
            loadingLayoutUp = new CustomLoadingLayout(getContext());
            setFooterView(loadingLayoutUp);

            setOnPushLoadMoreListener(new OnPushLoadMoreListener() {

                @Override
                public void onLoadMore() {
                    loadingLayoutUp.refreshing();
                    if (listener != null) {
                        listener.onPullUpToRefresh();
                    }
                }

                @Override
                public void onPushDistance(int distance) {
                    if (distance == 0) {
                        loadingLayoutUp.reset();
                    }
                    // Progress is the push distance over the footer's content size, as a float. A
                    // 50 px push with a content size of 100 gives 0.5; the 1.0f keeps this from
                    // being integer division, which would give 0 for any push shorter than the
                    // footer.
                    loadingLayoutUp.onPull(distance * 1.0f / loadingLayoutUp.getContentSize());
                }

                // The footer has no state tied to push enablement, so this is left empty.
                @Override
                public void onPushEnable(boolean enable) {

                }
            });
        }
    }

    /**
     * One listener serves both directions, and autoRefresh also calls onPullDownToRefresh.
     */
    public interface OnRefreshListener {
        /**
         * 刷新
         */
        void onPullDownToRefresh();

        /**
         * 加载更多
         */
        void onPullUpToRefresh();

    }


}
