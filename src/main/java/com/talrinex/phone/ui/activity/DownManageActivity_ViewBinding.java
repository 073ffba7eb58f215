/*
 * Binds DownManageActivity's view fields and click handlers to views found under a root view, and
 * undoes that work in unbind. The base binding runs first, then each required view is looked up by
 * id and cast into its field, and clicks on four views go to the single onViewClicked(View)
 * method. Views that carry a listener are also kept here so unbind can detach them.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;

public class DownManageActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
    /**
     * Held until unbind; null marks the binding as cleared.
     */
    private DownManageActivity target;

    /**
     * These keep each clicked view so unbind can remove its listener after the activity fields are
     * nulled; the back view has no activity field at all.
     */
    private View tvChangeStateView;
    private View tvCanGoView;
    private View setLayoutView;
    private View ivBackView;

    @UiThread
    public DownManageActivity_ViewBinding(DownManageActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownManageActivity_ViewBinding(final DownManageActivity target, View source) {
        // Runs first so the views declared for BaseStatus2Activity are bound before this
        // subclass's fields.
        super(target, source);

        this.target = target;

        View view;
        // A missing id makes the lookup throw, and the quoted text names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.tv_change_state, "field 'tvChangeState' and method 'onViewClicked'");
        target.tvChangeState = Utils.castView(view, R.id.tv_change_state, "field 'tvChangeState'", TextView.class);
        tvChangeStateView = view;
        // All four listeners call the same onViewClicked, so the activity must tell the views
        // apart by id; the debouncing wrapper drops a repeat click arriving before the previous
        // one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rlTitleContent = Utils.findRequiredViewAsType(source, R.id.rl_title_content, "field 'rlTitleContent'", RelativeLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mRootView'", RelativeLayout.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_can_go, "field 'tvCanGo' and method 'onViewClicked'");
        target.tvCanGo = Utils.castView(view, R.id.tv_can_go, "field 'tvCanGo'", TextView.class);
        tvCanGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.set_layout, "field 'setLayout' and method 'onViewClicked'");
        target.setLayout = Utils.castView(view, R.id.set_layout, "field 'setLayout'", LinearLayout.class);
        setLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.densityTv = Utils.findRequiredViewAsType(source, R.id.density_tv, "field 'densityTv'", TextView.class);
        target.list_downlad = Utils.findRequiredViewAsType(source, R.id.list_downlad, "field 'list_downlad'", ExpandableListView.class);

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DownManageActivity target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind fails at the check above instead of
        // touching released views.
        this.target = null;

        target.tvChangeState = null;
        target.rlTitleContent = null;
        target.mRootView = null;
        target.swipeLayout = null;
        target.tvCanGo = null;
        target.setLayout = null;
        target.densityTv = null;
        target.list_downlad = null;

        tvChangeStateView.setOnClickListener(null);
        tvChangeStateView = null;

        tvCanGoView.setOnClickListener(null);
        tvCanGoView = null;

        setLayoutView.setOnClickListener(null);
        setLayoutView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // Called last so the base class releases its own bindings after this subclass's.
        super.unbind();
    }
}
