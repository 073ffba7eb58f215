/*
 * Connects DownloadedActivity's tabsDownload and tv_downloadore_more fields to their views, and
 * routes tv_next clicks to onHeadNextClick() through a DebouncingOnClickListener. unbind() clears
 * these links and then runs the base class cleanup.
 */
package com.talrinex.phone.polyv.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.talrinex.phone.polyv.widget.PagerSlidingTabStrip;

public class DownloadedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DownloadedActivity target;

  private View tvNextView;

  @UiThread
  public DownloadedActivity_ViewBinding(DownloadedActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadedActivity_ViewBinding(final DownloadedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabsDownload = Utils.findRequiredViewAsType(source, R.id.tabs_download, "field 'tabsDownload'", PagerSlidingTabStrip.class);
    target.tv_downloadore_more = Utils.findRequiredViewAsType(source, R.id.tv_downloadore_more, "field 'tv_downloadore_more'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onHeadNextClick'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadedActivity target = this.target;
    // A second unbind() fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsDownload = null;
    target.tv_downloadore_more = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;

    super.unbind();
  }
}
