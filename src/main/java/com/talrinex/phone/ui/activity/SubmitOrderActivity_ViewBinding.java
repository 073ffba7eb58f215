/*
 * Connects the submit-order screen's views to the fields of a SubmitOrderActivity and sends taps
 * on two of them to its onViewClicked. The constructor looks up each view by id in the source view
 * tree, type-checks it and stores it on the activity. It also keeps private references to the two
 * clickable views, so unbind can later remove their listeners. unbind must run at most once; it
 * clears the activity's fields, detaches both listeners and then hands over to the base binding.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;
import com.talrinex.phone.customview.BrandMiddleTextView;
import com.talrinex.phone.customview.NoScrollRecyclerView;

/**
 * Extends the base status-screen binding, so views declared by the base activity are bound by
 * super before this class binds its own.
 */
public class SubmitOrderActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value means unbind has already run.
   */
  private SubmitOrderActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view after the activity field is
   * cleared.
   */
  private View tvGoOrderView;

  private View rlShowComboView;

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target, View source) {
    // Runs first so the base activity's views are bound before this screen's own fields are
    // assigned.
    super(target, source);

    this.target = target;

    View view;
    // The lookup throws if the id is absent, and the description string names both the field and
    // the handler in that error.
    view = Utils.findRequiredView(source, R.id.tv_go_order, "field 'tvGoOrder' and method 'onViewClicked'");
    target.tvGoOrder = Utils.castView(view, R.id.tv_go_order, "field 'tvGoOrder'", TextView.class);
    tvGoOrderView = view;
    // Repeated rapid taps are debounced before they reach the activity, which helps against a
    // double submission of the order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of these lookups fails at bind time if its view is missing or has the wrong type, not
    // later when the field is used.
    target.rvComboContent = Utils.findRequiredViewAsType(source, R.id.rv_combo_content, "field 'rvComboContent'", NoScrollRecyclerView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivDownTag = Utils.findRequiredViewAsType(source, R.id.iv_down_tag, "field 'ivDownTag'", ImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", CardView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_content, "field 'mLayout'", RelativeLayout.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvComboCount = Utils.findRequiredViewAsType(source, R.id.tv_combo_count, "field 'tvComboCount'", TextView.class);
    // Routes to the same handler as tv_go_order, so onViewClicked must tell the two views apart by
    // their id.
    view = Utils.findRequiredView(source, R.id.rl_show_combo, "field 'rlShowCombo' and method 'onViewClicked'");
    target.rlShowCombo = Utils.castView(view, R.id.rl_show_combo, "field 'rlShowCombo'", RelativeLayout.class);
    rlShowComboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llComboContent = Utils.findRequiredViewAsType(source, R.id.ll_combo_content, "field 'llComboContent'", LinearLayout.class);
    target.tvComboNumgo = Utils.findRequiredViewAsType(source, R.id.tv_combo_numgo, "field 'tvComboNumgo'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvComboNumsub = Utils.findRequiredViewAsType(source, R.id.tv_combo_numsub, "field 'tvComboNumsub'", TextView.class);
    target.tvComboNumnew = Utils.findRequiredViewAsType(source, R.id.tv_combo_numnew, "field 'tvComboNumnew'", BrandMiddleTextView.class);
    target.rvPayRv = Utils.findRequiredViewAsType(source, R.id.rv_pay_rv, "field 'rvPayRv'", NoScrollRecyclerView.class);
  }

  @Override
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the
    // already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the detached view tree be garbage-collected, since the activity
    // no longer holds it.
    target.tvGoOrder = null;
    target.rvComboContent = null;
    target.ivImg = null;
    target.ivDownTag = null;
    target.rl1 = null;
    target.mLayout = null;
    target.tvHead = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvComboCount = null;
    target.rlShowCombo = null;
    target.llComboContent = null;
    target.tvComboNumgo = null;
    target.tvOrderNo = null;
    target.tvComboNumsub = null;
    target.tvComboNumnew = null;
    target.rvPayRv = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous click handler.
    tvGoOrderView.setOnClickListener(null);
    tvGoOrderView = null;
    rlShowComboView.setOnClickListener(null);
    rlShowComboView = null;

    // Called last, so the base binding clears its own fields only after this subclass has
    // finished.
    super.unbind();
  }
}
