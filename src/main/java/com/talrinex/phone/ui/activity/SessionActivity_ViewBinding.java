/*
 * Binds SessionActivity's message and pull tab views and its NoScrollViewPager by id. Clicks on
 * the message tab, the pull tab and the back icon are routed to the activity's single
 * onViewClicked handler, which receives the clicked view. The clickable views are also kept in
 * this class, so that unbind can remove their listeners after nulling the activity's fields and
 * before handing off to the base class.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.talrinex.phone.customview.NoScrollViewPager;

public class SessionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SessionActivity target;

  /**
   * Kept only for unbind. ivBackView has no matching activity field, so this is the only reference
   * to the back icon here.
   */
  private View rlMessageView;
  private View rlPullView;
  private View ivBackView;

  @UiThread
  public SessionActivity_ViewBinding(SessionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionActivity_ViewBinding(final SessionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, stored here,
    // and then given a listener.
    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.vMessageTip = Utils.findRequiredView(source, R.id.v_message_tip, "field 'vMessageTip'");
    target.vMessageLine = Utils.findRequiredView(source, R.id.v_message_line, "field 'vMessageLine'");
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    rlMessageView = view;
    // ButterKnife's debouncing ignores a click that follows too closely on a previous one, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPull = Utils.findRequiredViewAsType(source, R.id.tv_pull, "field 'tvPull'", TextView.class);
    target.vPullTip = Utils.findRequiredView(source, R.id.v_pull_tip, "field 'vPullTip'");
    target.vPullLine = Utils.findRequiredView(source, R.id.v_pull_line, "field 'vPullLine'");
    view = Utils.findRequiredView(source, R.id.rl_pull, "field 'rlPull' and method 'onViewClicked'");
    target.rlPull = Utils.castView(view, R.id.rl_pull, "field 'rlPull'", RelativeLayout.class);
    rlPullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpSession = Utils.findRequiredViewAsType(source, R.id.vp_session, "field 'vpSession'", NoScrollViewPager.class);
    // Only a listener is bound for iv_back; the activity holds no field for it.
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
    SessionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.vMessageTip = null;
    target.vMessageLine = null;
    target.rlMessage = null;
    target.tvPull = null;
    target.vPullTip = null;
    target.vPullLine = null;
    target.rlPull = null;
    target.vpSession = null;

    // Listeners are removed before the views are released, so clicks cannot reach the activity
    // after unbind.
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
    rlPullView.setOnClickListener(null);
    rlPullView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
