/*
 * Binds DownloadingActivity's storage bar and text fields and routes clicks on the title's next
 * button to onHeadNextClick, after BaseActivity_ViewBinding has bound its own views; unbind clears
 * them once and then lets the base class release its part.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class DownloadingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DownloadingActivity target;

    /**
     * Kept so unbind can detach the click listener; here only the listener is attached, no
     * activity field is set.
     */
    private View tvNextView;

    @UiThread
    public DownloadingActivity_ViewBinding(DownloadingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadingActivity_ViewBinding(final DownloadingActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.llayout_memory = Utils.findRequiredViewAsType(source, R.id.llayout_memory, "field 'llayout_memory'", LinearLayout.class);
        target.tv_memory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'tv_memory'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onHeadNextClick'");
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onHeadNextClick takes no argument, so the clicked view passed in is ignored.
                target.onHeadNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        DownloadingActivity target = this.target;
        // A second unbind throws because the first set target to null.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llayout_memory = null;
        target.tv_memory = null;

        tvNextView.setOnClickListener(null);
        tvNextView = null;

        super.unbind();
    }
}
