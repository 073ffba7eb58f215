/*
 * ButterKnife view binding for InterestActivity: it looks up the root, title and next views,
 * writes them into the activity's public fields and sends next-view clicks to click through a
 * debouncing listener. unbind clears those fields and the listener and can run only once per
 * binding.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatusActivity_ViewBinding;

public class InterestActivity_ViewBinding extends BaseStatusActivity_ViewBinding {
  private InterestActivity target;

  private View tvNextView;

  @UiThread
  public InterestActivity_ViewBinding(InterestActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestActivity_ViewBinding(final InterestActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the tvNext field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'click'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterestActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootView = null;
    target.tvTitle = null;
    target.tvNext = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;

    super.unbind();
  }
}
