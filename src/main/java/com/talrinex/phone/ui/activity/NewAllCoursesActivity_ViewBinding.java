/*
 * Looks up NewAllCoursesActivity's views by id under a root view, stores them in the activity's
 * fields, and routes clicks on the title and message views to target.onViewClicked. The base
 * binding is set up first in the constructor and torn down last in unbind. unbind clears every
 * field and listener set here, and throws if it is called twice.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;

public class NewAllCoursesActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
    private NewAllCoursesActivity target;

    @UiThread
    public NewAllCoursesActivity_ViewBinding(NewAllCoursesActivity target) {
        // With no root given, the window's decor view is searched, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewAllCoursesActivity_ViewBinding(NewAllCoursesActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.cate_viewpager, "field 'mViewPager'", ViewPager.class);
        View view;
        // tv_title is looked up only once and serves as both the tvTitle field and a click source.
        // That is why the description shown if the id is missing names both uses.
        target.tvTitle = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Kept here so unbind can remove the listener after target.tvTitle has been cleared.
        tvTitleView = view;
        // The debouncing listener suppresses a click that arrives right after another one, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.hideDark = Utils.findRequiredView(source, R.id.hide_dark_view, "field 'hideDark'");
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
        target.rvChioce = Utils.findRequiredViewAsType(source, R.id.rv_chioce, "field 'rvChioce'", RecyclerView.class);
        target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.iv_up_down, "field 'ivUpDown'", ImageView.class);
        // iv_message is bound only for clicks; no field on the activity receives it.
        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
        ivMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewAllCoursesActivity target = this.target;
        // Nulling target first makes a second unbind fail at once instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.tvTitle = null;
        target.hideDark = null;
        target.container = null;
        target.topBar = null;
        target.rvChioce = null;
        target.ivUpDown = null;

        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
        ivMessageView.setOnClickListener(null);
        ivMessageView = null;

        super.unbind();
    }

    private View tvTitleView;
    private View ivMessageView;
}
