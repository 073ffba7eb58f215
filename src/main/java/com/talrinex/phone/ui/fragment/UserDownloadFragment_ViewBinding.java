/*
 * Binds the fragment's views after inflation: the constructor finds each required view by id,
 * casts it into the fragment's field, and attaches a debounced click listener that calls
 * onDownloadingClick. unbind reverses this and may run only once.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;
import com.talrinex.phone.customview.RingProgressBar;
import com.talrinex.phone.polyv.player.NoScrollListView;

public class UserDownloadFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  private UserDownloadFragment target;

  private View rlDownloadedView;

  @UiThread
  public UserDownloadFragment_ViewBinding(final UserDownloadFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing from the layout or the view has the wrong type; the quoted field
    // name is used in the error message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.courseList = Utils.findRequiredViewAsType(source, R.id.downloaded_course_list, "field 'courseList'", NoScrollListView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.view_rpg, "field 'mProgressBar'", RingProgressBar.class);
    target.tv_downloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'tv_downloading'", TextView.class);
    target.tv_surplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tv_surplus'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
    View view;
    // Kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_downloaded, "method 'onDownloadingClick'");
    rlDownloadedView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadingClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserDownloadFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.courseList = null;
    target.mProgressBar = null;
    target.tv_downloading = null;
    target.tv_surplus = null;
    target.ivDownload = null;
    target.rl_download = null;

    // Removing the listener stops the view from holding the fragment.
    rlDownloadedView.setOnClickListener(null);
    rlDownloadedView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
