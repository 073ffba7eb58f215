/*
 * Binds DownloadedFragment's list, empty-state, delete and select-all views on top of the bindings
 * its base class makes. Clicks on the delete label go to deleteLocalVideos, and clicks on the
 * select-all label go to onClickCheck. The superclass constructor runs first, and unbind clears
 * this class's fields and listeners before handing off to the superclass.
 */
package com.talrinex.phone.polyv.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;
import com.talrinex.phone.polyv.widget.DownloadListView;

public class DownloadedFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  private DownloadedFragment target;

  private View deleteDownloadView;

  private View checkAllView;

  @UiThread
  public DownloadedFragment_ViewBinding(final DownloadedFragment target, View source) {
    // Base-class bindings are set up before this class's fields and, in unbind, torn down after
    // them.
    super(target, source);
    this.target = target;

    target.download_listview = Utils.findRequiredViewAsType(source, R.id.download_listview, "field 'download_listview'", DownloadListView.class);
    target.downloaded_empty = Utils.findRequiredViewAsType(source, R.id.downloaded_empty, "field 'downloaded_empty'", LinearLayout.class);
    target.llayout_delete_download = Utils.findRequiredViewAsType(source, R.id.llayout_delete_download, "field 'llayout_delete_download'", LinearLayout.class);
    View view;
    // As with the select-all label, the lookup is untyped so one instance serves both as the typed
    // field and as the holder of a debounced listener that captures the target.
    view = Utils.findRequiredView(source, R.id.tv_delete_download, "field 'tv_delete_download' and method 'deleteLocalVideos'");
    target.tv_delete_download = Utils.castView(view, R.id.tv_delete_download, "field 'tv_delete_download'", TextView.class);
    deleteDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteLocalVideos();
      }
    });
    target.llayout_check = Utils.findRequiredViewAsType(source, R.id.llayout_check, "field 'llayout_check'", LinearLayout.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_all, "field 'tv_check_all' and method 'onClickCheck'");
    target.tv_check_all = Utils.castView(view, R.id.tv_check_all, "field 'tv_check_all'", TextView.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheck();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadedFragment target = this.target;
    // A second unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download_listview = null;
    target.downloaded_empty = null;
    target.llayout_delete_download = null;
    target.tv_delete_download = null;
    target.llayout_check = null;
    target.iv_check = null;
    target.tv_check_all = null;

    deleteDownloadView.setOnClickListener(null);
    deleteDownloadView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;

    // Runs last, after this class has released its own views and listeners.
    super.unbind();
  }
}
