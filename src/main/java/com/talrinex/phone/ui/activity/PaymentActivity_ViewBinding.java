/*
 * Generated ButterKnife binding for PaymentActivity. The constructor copies five views into the
 * activity's fields and sends taps on six views to click. unbind clears every field and listener
 * again and can run only once.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class PaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private PaymentActivity target;

  /**
   * One field per clickable id, in the order ll_zfb, ll_wx, ll_fql, bt_commit, iv_back, ll_jd,
   * kept so unbind can detach each listener.
   */
  private View view2131362658;

  private View view2131362657;

  private View view2131362590;

  private View view2131361929;

  private View view2131362331;

  private View view2131362602;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the decor view as the source, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception if the id is missing or the view is not of the given type.
    target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'ivZfb'", ImageView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivFql = Utils.findRequiredViewAsType(source, R.id.iv_fql, "field 'ivFql'", ImageView.class);
    target.ivJd = Utils.findRequiredViewAsType(source, R.id.iv_jd, "field 'ivJd'", ImageView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zfb, "method 'click'");
    view2131362658 = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run, so
    // near-simultaneous taps call click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'click'");
    view2131362657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fql, "method 'click'");
    view2131362590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'click'");
    view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    view2131362331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jd, "method 'click'");
    view2131362602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZfb = null;
    target.ivWx = null;
    target.ivFql = null;
    target.ivJd = null;
    target.tvOrderNum = null;

    // Clearing each listener removes that view's reference to the activity.
    view2131362658.setOnClickListener(null);
    view2131362658 = null;
    view2131362657.setOnClickListener(null);
    view2131362657 = null;
    view2131362590.setOnClickListener(null);
    view2131362590 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
    view2131362331.setOnClickListener(null);
    view2131362331 = null;
    view2131362602.setOnClickListener(null);
    view2131362602 = null;

    // The base bindings are cleared after these.
    super.unbind();
  }
}
