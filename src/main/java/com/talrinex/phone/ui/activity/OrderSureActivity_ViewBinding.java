/*
 * Connects OrderSureActivity's annotated view fields to views found under a root view, and routes
 * clicks on tv_go_order and fl_go_order to onViewClicked. Each lookup throws if the id is missing
 * or the view has the wrong type, and the message names the field. The two clickable views are
 * also kept in their own fields, so unbind can detach their listeners after nulling every view
 * field. unbind then hands off to the base binding's unbind.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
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

public class OrderSureActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  private OrderSureActivity target;

  private View goOrderView;
  private View flGoOrderView;

  @UiThread
  public OrderSureActivity_ViewBinding(OrderSureActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSureActivity_ViewBinding(final OrderSureActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvComboNumgo = Utils.findRequiredViewAsType(source, R.id.tv_combo_numgo, "field 'tvComboNumgo'", TextView.class);
    target.tvComboNumsub = Utils.findRequiredViewAsType(source, R.id.tv_combo_numsub, "field 'tvComboNumsub'", TextView.class);
    target.tvComboNumnew = Utils.findRequiredViewAsType(source, R.id.tv_combo_numnew, "field 'tvComboNumnew'", BrandMiddleTextView.class);
    target.tvMoneyTag = Utils.findRequiredViewAsType(source, R.id.tv_money_tag, "field 'tvMoneyTag'", TextView.class);
    // The view is found as a plain View first, so the same reference can receive the click
    // listener and be kept for unbind, then it is cast to the field's type.
    view = Utils.findRequiredView(source, R.id.tv_go_order, "field 'tvGoOrder' and method 'onViewClicked'");
    target.tvGoOrder = Utils.castView(view, R.id.tv_go_order, "field 'tvGoOrder'", TextView.class);
    goOrderView = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener before reaching onViewClicked,
    // on top of the activity's own one-second check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_go_order, "field 'flGoOrder' and method 'onViewClicked'");
    target.flGoOrder = Utils.castView(view, R.id.fl_go_order, "field 'flGoOrder'", RelativeLayout.class);
    flGoOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.headerGroup = Utils.findRequiredViewAsType(source, R.id.header_group, "field 'headerGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderSureActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvPrice = null;
    target.tvHead = null;
    target.tvComboNumgo = null;
    target.tvComboNumsub = null;
    target.tvComboNumnew = null;
    target.tvMoneyTag = null;
    target.tvGoOrder = null;
    target.flGoOrder = null;
    target.ivSearch = null;
    target.headerGroup = null;

    // The listeners are removed because each anonymous listener holds the activity it was built
    // with; clearing them lets the views stop referring back to it.
    goOrderView.setOnClickListener(null);
    goOrderView = null;
    flGoOrderView.setOnClickListener(null);
    flGoOrderView = null;

    super.unbind();
  }
}
