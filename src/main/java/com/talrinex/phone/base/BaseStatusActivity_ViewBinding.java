/*
 * ButterKnife binding that fills BaseStatusActivity's status fields and sends taps on the three
 * error panels to click. The constructor looks up each view optionally, so a layout that lacks any
 * of them still binds. It keeps a reference to every panel that got a listener. unbind may run
 * only once; it clears the fields, detaches those listeners and then lets the BaseActivity binding
 * clear its own views.
 */
package com.talrinex.phone.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class BaseStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BaseStatusActivity target;

    private View rlDataErrorView;
    private View rlSystemErrorView;
    private View rlNetworkErrorView;

    /**
     * Binds against the window's decor view, so the activity's content must already be set before
     * this runs.
     */
    @UiThread
    public BaseStatusActivity_ViewBinding(BaseStatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseStatusActivity_ViewBinding(final BaseStatusActivity target, View view) {
        // The parent binding fills the BaseActivity fields first, using the same root view.
        super(target, view);

        this.target = target;

        target.tvDateHint = Utils.findOptionalViewAsType(view, R.id.tv_date_hint, "field 'tvDateHint'", TextView.class);
        target.tvSystemHint = Utils.findOptionalViewAsType(view, R.id.tv_system_hint, "field 'tvSystemHint'", TextView.class);
        target.llLoading = Utils.findOptionalViewAsType(view, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        // findViewById returns null when the id is absent. castView then stores null in the field
        // and no listener is attached.
        View viewDataError = view.findViewById(R.id.rl_data_error);
        target.rlDataError = Utils.castView(viewDataError, R.id.rl_data_error, "field 'rlDataError'", RelativeLayout.class);
        if (viewDataError != null) {
            // Kept so unbind can remove the listener; stays null when the panel is missing.
            rlDataErrorView = viewDataError;
            // Each tap passes the tapped view to click, which ends in refresh.
            viewDataError.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedViewonName) {
                    target.click(clickedViewonName);
                }
            });
        }
        View viewSystemError = view.findViewById(R.id.rl_system_error);
        target.rlSystemError = Utils.castView(viewSystemError, R.id.rl_system_error, "field 'rlSystemError'", RelativeLayout.class);
        if (viewSystemError != null) {
            rlSystemErrorView = viewSystemError;
            viewSystemError.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedViewonName) {
                    target.click(clickedViewonName);
                }
            });
        }

        View rlNetworkError = view.findViewById(R.id.rl_network_error);
        target.rlNetworkError = Utils.castView(rlNetworkError, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
        if(rlNetworkError != null){
            rlNetworkErrorView = rlNetworkError;
            rlNetworkError.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedViewonName) {
                    target.click(clickedViewonName);
                }
            });
        }
    }

    @Override
    public void unbind() {
        BaseStatusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDateHint = null;
        target.tvSystemHint = null;
        target.llLoading = null;
        target.rlDataError = null;
        target.rlSystemError = null;
        target.rlNetworkError = null;

        if (rlDataErrorView != null) {
            rlDataErrorView.setOnClickListener(null);
            rlDataErrorView = null;
        }
        if (rlSystemErrorView != null) {
            rlSystemErrorView.setOnClickListener(null);
            rlSystemErrorView = null;
        }

        if (rlNetworkErrorView != null){
            rlNetworkErrorView.setOnClickListener(null);
            rlNetworkErrorView = null;
        }

        // Runs last, so the BaseActivity fields are cleared after this class's own.
        super.unbind();
    }
}
