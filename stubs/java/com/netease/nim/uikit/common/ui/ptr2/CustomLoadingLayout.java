// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.common.ui.ptr2;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/** The footer of a SuperSwipeRefreshLayout: a line saying pull, release or loading. */
public class CustomLoadingLayout extends TextView {

    public CustomLoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setHeight(getContentSize());
        reset();
    }

    /** Height in pixels. */
    public int getContentSize() {
        return ScreenUtil.dip2px(50);
    }

    /** scale: pulled distance / height. */
    public void onPull(float scale) {
        setText(scale >= 1 ? "释放加载更多" : "上拉加载更多");
    }

    public void refreshing() {
        setText("加载中...");
    }

    public void reset() {
        setText("上拉加载更多");
    }
}
