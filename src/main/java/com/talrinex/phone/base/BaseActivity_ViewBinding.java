/*
 * Connects BaseActivity's fields to views. Each optional id is looked up under the source view and
 * cast to the field's type, so a missing id leaves the field null instead of failing. The back
 * button also gets a debounced click listener that forwards to BaseActivity.onClick. unbind()
 * reverses all of this once, and a second call throws IllegalStateException.
 */
package com.talrinex.phone.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View ivBackView;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // Uses the window's decor view as the lookup root, which covers the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Looked up separately because the view itself is also needed to attach the listener.
    view = source.findViewById(R.id.iv_back);
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    if (view != null) {
      // Kept so unbind() can detach the listener after the target's field has been nulled.
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
    target.tvNext = Utils.findOptionalViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llLoading = Utils.findOptionalViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.rlDataError = Utils.findOptionalViewAsType(source, R.id.rl_data_error, "field 'rlDataError'", RelativeLayout.class);
    target.rlSystemError = Utils.findOptionalViewAsType(source, R.id.rl_system_error, "field 'rlSystemError'", RelativeLayout.class);
    target.tvDateHint = Utils.findOptionalViewAsType(source, R.id.tv_date_hint, "field 'tvDateHint'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind() hit the check above.
    this.target = null;

    target.tvTitle = null;
    target.iv_back = null;
    target.tvNext = null;
    target.llLoading = null;
    target.rlDataError = null;
    target.rlSystemError = null;
    target.tvDateHint = null;

    if (ivBackView != null) {
      ivBackView.setOnClickListener(null);
      ivBackView = null;
    }
  }
}
