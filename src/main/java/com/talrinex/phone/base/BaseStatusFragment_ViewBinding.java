/*
 * Binds BaseStatusFragment's status views inside a given root view and sends taps on the three
 * error panels to click. The hint texts and the loading panel are optional. Each error panel is
 * looked up as required, so a layout missing one fails during construction. unbind clears the
 * fields, removes the three listeners and may be called only once.
 */
package com.talrinex.phone.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class BaseStatusFragment_ViewBinding implements Unbinder {
  private BaseStatusFragment target;

  private View rlDataErrorView;
  private View rlSystemErrorView;
  private View rlNetworkErrorView;

  /**
   * view is the fragment's root view; all lookups are made beneath it.
   */
  @UiThread
  public BaseStatusFragment_ViewBinding(final BaseStatusFragment target, View view) {
    this.target = target;

    target.tvDateHint = Utils.findOptionalViewAsType(view, R.id.tv_date_hint, "field 'tvDateHint'", TextView.class);
    target.tvSystemHint = Utils.findOptionalViewAsType(view, R.id.tv_system_hint, "field 'tvSystemHint'", TextView.class);
    target.llLoading = Utils.findOptionalViewAsType(view, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    // findRequiredView throws when the id is absent, so the listener below can be attached without
    // a null check.
    View viewDataError = Utils.findRequiredView(view, R.id.rl_data_error, "method 'click'");
    target.rlDataError = Utils.castView(viewDataError, R.id.rl_data_error, "field 'rlDataError'", RelativeLayout.class);
    // Kept so unbind can remove the listener from this exact view.
    rlDataErrorView = viewDataError;
    viewDataError.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewonName) {
        target.click(clickedViewonName);
      }
    });
    View viewSystemError = Utils.findRequiredView(view, R.id.rl_system_error, "method 'click'");
    target.rlSystemError = Utils.castView(viewSystemError, R.id.rl_system_error, "field 'rlSystemError'", RelativeLayout.class);
    rlSystemErrorView = viewSystemError;
    viewSystemError.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewonName) {
        target.click(clickedViewonName);
      }
    });

    View rlNetworkError = Utils.findRequiredView(view, R.id.rl_network_error, "method 'click'");
    target.rlNetworkError = Utils.castView(rlNetworkError, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    rlNetworkErrorView = rlNetworkError;
    rlNetworkError.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedViewonName) {
        target.click(clickedViewonName);
      }
    });
  }

  /**
   * CallSuper requires subclasses that override this to call it. Listeners are removed without
   * null checks because a completed constructor set all three views. A second call throws before
   * reaching them.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateHint = null;
    target.tvSystemHint = null;
    target.llLoading = null;
    target.rlDataError = null;
    target.rlSystemError = null;
    target.rlNetworkError = null;

    rlDataErrorView.setOnClickListener(null);
    rlDataErrorView = null;
    rlSystemErrorView.setOnClickListener(null);
    rlSystemErrorView = null;
    rlNetworkErrorView.setOnClickListener(null);
    rlNetworkErrorView = null;
  }
}
