/*
 * Binds the four view fields of HomeMiaoShaListActivity from a root view and clears them again,
 * layered on the base activity binding. The one-argument constructor uses the window's decor view
 * as that root. Each lookup is required, so a missing id or a view of the wrong type fails at bind
 * time. unbind nulls the fields before releasing the base binding, and may run only once.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;
import com.talrinex.phone.customview.scollTab.MagicIndicator;

public class HomeMiaoShaListActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
    private HomeMiaoShaListActivity target;

    @UiThread
    public HomeMiaoShaListActivity_ViewBinding(HomeMiaoShaListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeMiaoShaListActivity_ViewBinding(HomeMiaoShaListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mViewPage = Utils.findRequiredViewAsType(source, R.id.miaosha_viewpager, "field 'mViewPage'", ViewPager.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.item_tabs, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mTtile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTtile'", TextView.class);
        target.swipeDownView = Utils.findRequiredViewAsType(source, R.id.swipe_down_view, "field 'swipeDownView'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeMiaoShaListActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPage = null;
        target.mMagicIndicator = null;
        target.mTtile = null;
        target.swipeDownView = null;

        super.unbind();
    }
}
