/*
 * Connects SubmitCourseOrderActivity's annotated fields to views in its layout, and connects the
 * submit button and coupon row to its onViewClicked handler. The constructor looks up and casts
 * each required view, failing when one is absent. unbind clears those fields and both listeners
 * and rejects a second call.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class SubmitCourseOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SubmitCourseOrderActivity target;

    private View viewGoOrder;
    private View viewComboSelect;

    @UiThread
    public SubmitCourseOrderActivity_ViewBinding(SubmitCourseOrderActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitCourseOrderActivity_ViewBinding(final SubmitCourseOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is absent. A layout
        // missing tv_go_order therefore fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.tv_go_order, "field 'tvGoOrder' and method 'onViewClicked'");
        target.tvGoOrder = Utils.castView(view, R.id.tv_go_order, "field 'tvGoOrder'", TextView.class);
        viewGoOrder = view;
        // The debouncing listener drops clicks that arrive too quickly after a previous one, which
        // keeps a double tap from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitleTaocan = Utils.findRequiredViewAsType(source, R.id.tv_title_taocan, "field 'tvTitleTaocan'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvComboSelect = Utils.findRequiredViewAsType(source, R.id.tv_combo_select, "field 'tvComboSelect'", TextView.class);
        target.tvComboStyle = Utils.findRequiredViewAsType(source, R.id.tv_combo_style, "field 'tvComboStyle'", TextView.class);
        // The coupon row is kept in viewComboSelect so that unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.rl_combo_select, "field 'rlComboSelect' and method 'onViewClicked'");
        target.rlComboSelect = Utils.castView(view, R.id.rl_combo_select, "field 'rlComboSelect'", RelativeLayout.class);
        viewComboSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvComboNumgo = Utils.findRequiredViewAsType(source, R.id.tv_combo_numgo, "field 'tvComboNumgo'", TextView.class);
        target.tvComboNumsub = Utils.findRequiredViewAsType(source, R.id.tv_combo_numsub, "field 'tvComboNumsub'", TextView.class);
        target.tvComboNumnew = Utils.findRequiredViewAsType(source, R.id.tv_combo_numnew, "field 'tvComboNumnew'", TextView.class);
        target.rlRootOrder = Utils.findRequiredViewAsType(source, R.id.rl_root_order, "field 'rlRootOrder'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SubmitCourseOrderActivity target = this.target;
        // A second unbind call fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGoOrder = null;
        target.ivBack = null;
        target.tvTitleTaocan = null;
        target.ivImg = null;
        target.rl1 = null;
        target.tvHead = null;
        target.tvCount = null;
        target.tvPrice = null;
        target.tvComboSelect = null;
        target.tvComboStyle = null;
        target.rlComboSelect = null;
        target.tvComboNumgo = null;
        target.tvComboNumsub = null;
        target.tvComboNumnew = null;
        target.rlRootOrder = null;

        // Removing the listeners stops the retained views from calling back into a released
        // activity.
        viewGoOrder.setOnClickListener(null);
        viewGoOrder = null;
        viewComboSelect.setOnClickListener(null);
        viewComboSelect = null;

        // Runs after this class's own fields are cleared, so the parent releases its bindings
        // last.
        super.unbind();
    }
}
