/*
 * Connects DownloadCenterActivity2's tv_next view to onHeadNextClick through a debouncing click
 * listener, and detaches it in unbind.
 */
package com.talrinex.phone.polyv.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;

public class DownloadCenterActivity2_ViewBinding extends BaseStatus2Activity_ViewBinding {
  private DownloadCenterActivity2 target;

  private View view2131363544;

  @UiThread
  public DownloadCenterActivity2_ViewBinding(DownloadCenterActivity2 target) {
    // When only the activity is given, the window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadCenterActivity2_ViewBinding(final DownloadCenterActivity2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, using the given description, if tv_next is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onHeadNextClick'");
    view2131363544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the view from holding the activity after unbinding.
    view2131363544.setOnClickListener(null);
    view2131363544 = null;

    super.unbind();
  }
}
