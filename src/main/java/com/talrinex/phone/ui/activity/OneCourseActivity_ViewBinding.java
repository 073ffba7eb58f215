/*
 * Binds OneCourseActivity's refresh layout, list, title, header and indicator views by id into the
 * activity's fields. It also attaches click listeners to three views, iv_message, rl_on and
 * rl_show_pop, and each listener passes the clicked view to the same target.onViewClicked. unbind
 * reverses all of this and then lets the base binding unbind, mirroring the constructor, which
 * binds the base class first.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class OneCourseActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
    private OneCourseActivity target;

    @UiThread
    public OneCourseActivity_ViewBinding(OneCourseActivity target) {
        // With no root given, the search starts from the window's decor view, so the layout must
        // already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OneCourseActivity_ViewBinding(OneCourseActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // or the view has a different type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_course_type = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tv_course_type'", TextView.class);
        target.llTopTitle = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'llTopTitle'", LinearLayout.class);
        // hideDark is a plain View, so no cast is needed.
        target.hideDark = Utils.findRequiredView(source, R.id.hide_dark_view, "field 'hideDark'");
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
        target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.iv_up_down, "field 'ivUpDown'", ImageView.class);
        target.ivOn = Utils.findRequiredViewAsType(source, R.id.iv_on, "field 'ivOn'", ImageView.class);
        View view;
        // The three click-only views are kept in private fields of this binding rather than on the
        // activity, so unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
        ivMessageView = view;
        // The debouncing listener drops a click that comes right after another one, so a quick
        // double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_on, "method 'onViewClicked'");
        rlOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_show_pop, "method 'onViewClicked'");
        rlShowPopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OneCourseActivity target = this.target;
        // Clearing target before the fields turns a repeated unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.tvTitle = null;
        target.tv_course_type = null;
        target.llTopTitle = null;
        target.hideDark = null;
        target.container = null;
        target.topBar = null;
        target.ivUpDown = null;
        target.ivOn = null;

        // Removing each listener drops the anonymous class that holds the activity, so the views
        // no longer keep it reachable.
        ivMessageView.setOnClickListener(null);
        ivMessageView = null;

        rlOnView.setOnClickListener(null);
        rlOnView = null;

        rlShowPopView.setOnClickListener(null);
        rlShowPopView = null;

        // The base binding is released last, the reverse of the constructor's order.
        super.unbind();
    }

    private View ivMessageView;
    private View rlOnView;
    private View rlShowPopView;
}
