// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.common.ui.ptr2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * Pull the content down past the header height to refresh, or (when pull-up is enabled) push it
 * up past the footer height to load more. The listeners hear the distance as it changes and 0
 * when the layout springs back (setRefreshing(false) / stopLoading()).
 */
public class SuperSwipeRefreshLayout extends FrameLayout {
    private static final int NONE = 0, PULL = 1, PUSH = 2;
    private final int touchSlop;
    private View headerView;
    private View footerView;
    private OnPullRefreshListener onPullRefreshListener;
    private OnPushLoadMoreListener onPushLoadMoreListener;
    private boolean pullUpEnable = true;
    private boolean busy;
    private int mode;
    private float downY;
    private int distance;

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View view) {
        removeView(headerView);
        headerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        move(0);
    }

    public void setFooterView(View view) {
        removeView(footerView);
        footerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        move(0);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        onPullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        onPushLoadMoreListener = listener;
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        this.pullUpEnable = pullUpEnable;
    }

    /** true holds the header open (the caller starts the refresh); false springs back. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            busy = true;
            move(size(headerView));
        } else {
            stopLoading();
        }
    }

    /** Ends a refresh or a load: springs back. */
    public void stopLoading() {
        busy = false;
        int oldMode = mode;
        mode = NONE;
        distance = 0;
        // The content jumps straight back here with no animation, while the UIKit layout animates
        // the header or footer back into place.
        move(0);
        if (oldMode != PUSH && onPullRefreshListener != null) {
            onPullRefreshListener.onPullDistance(0);
        }
        if (oldMode != PULL && onPushLoadMoreListener != null) {
            onPushLoadMoreListener.onPushDistance(0);
        }
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private int size(View view) {
        return view.getHeight() > 0 ? view.getHeight() : ScreenUtil.dip2px(60);
    }

    /** Moves the content by offset (down &gt; 0) with the header or footer following it. */
    private void move(int offset) {
        View target = target();
        if (target != null) {
            target.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            headerView.setTranslationY(offset - size(headerView));
        }
        if (footerView != null) {
            footerView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            footerView.setTranslationY(offset + size(footerView));
        }
    }

    /** Starts pulling or pushing when dy goes past the touch slop where the content can't scroll further. */
    private boolean startMode(float dy) {
        View target = target();
        if (busy || target == null) {
            return false;
        }
        if (dy > touchSlop && headerView != null && !target.canScrollVertically(-1)) {
            mode = PULL;
        } else if (dy < -touchSlop && pullUpEnable && footerView != null && !target.canScrollVertically(1)) {
            mode = PUSH;
        }
        return mode != NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            mode = NONE;
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && (mode != NONE || startMode(ev.getY() - downY));
    }

    /**
     * This stub follows the first touch only, by its raw Y. Like the platform SwipeRefreshLayout,
     * the UIKit layout tracks the active pointer when more fingers go down or up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == NONE && !startMode(dy)) {
                    return true;
                }
                distance = (int) Math.max(0, (mode == PULL ? dy : -dy) / 2);
                if (mode == PULL) {
                    move(distance);
                    if (onPullRefreshListener != null) {
                        onPullRefreshListener.onPullDistance(distance);
                        onPullRefreshListener.onPullEnable(distance >= size(headerView));
                    }
                } else {
                    move(-distance);
                    if (onPushLoadMoreListener != null) {
                        onPushLoadMoreListener.onPushDistance(distance);
                        onPushLoadMoreListener.onPushEnable(distance >= size(footerView));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mode == PULL && distance >= size(headerView)) {
                    setRefreshing(true);
                    if (onPullRefreshListener != null) {
                        onPullRefreshListener.onRefresh();
                    }
                } else if (mode == PUSH && distance >= size(footerView)) {
                    busy = true;
                    move(-size(footerView));
                    if (onPushLoadMoreListener != null) {
                        onPushLoadMoreListener.onLoadMore();
                    }
                } else if (mode != NONE) {
                    stopLoading();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
