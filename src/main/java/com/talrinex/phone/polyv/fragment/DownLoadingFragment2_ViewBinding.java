/*
 * Binds the views of a DownLoadingFragment2 layout into the fragment's fields and routes clicks on
 * five of them to the fragment's handlers. The constructor looks up each view under the given root
 * and casts it. For each clickable view it also installs a debounced listener that calls a method
 * on the captured target. Those five views are kept in fields here so that unbind can detach their
 * listeners after nulling the fragment's fields. A binding can be unbound only once.
 */
package com.talrinex.phone.polyv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class DownLoadingFragment2_ViewBinding implements Unbinder {
  private DownLoadingFragment2 target;

  /**
   * Kept only so unbind can clear the listener installed on it; the same holds for the four view
   * fields below.
   */
  private View startDownloadView;

  private View waitDownloadView;

  private View deleteDownloadView;

  private View setAllView;

  private View checkAllView;

  @UiThread
  public DownLoadingFragment2_ViewBinding(final DownLoadingFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing from the layout or the view has another type, so a layout change fails at bind
    // time rather than as a later null.
    target.expandContainer = Utils.findRequiredViewAsType(source, R.id.expand_container, "field 'expandContainer'", LinearLayout.class);
    target.downloading_empty = Utils.findRequiredViewAsType(source, R.id.downloading_empty, "field 'downloading_empty'", LinearLayout.class);
    target.llayout_bottom = Utils.findRequiredViewAsType(source, R.id.llayout_bottom, "field 'llayout_bottom'", LinearLayout.class);
    View view;
    // Clickable views are fetched untyped first because the same instance is needed both as the
    // typed field and as the listener holder; the description names both uses so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.tv_start_download, "field 'tv_start_download' and method 'startDownload'");
    target.tv_start_download = Utils.castView(view, R.id.tv_start_download, "field 'tv_start_download'", TextView.class);
    startDownloadView = view;
    // The listener captures the final target parameter and keeps the fragment reachable until
    // unbind detaches it; DebouncingOnClickListener filters clicks that arrive in quick
    // succession, so a double tap does not call startDownload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wait_download, "field 'tv_wait_download' and method 'waitDownload'");
    target.tv_wait_download = Utils.castView(view, R.id.tv_wait_download, "field 'tv_wait_download'", TextView.class);
    waitDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waitDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_download, "field 'tv_delete_download' and method 'deleteDownload'");
    target.tv_delete_download = Utils.castView(view, R.id.tv_delete_download, "field 'tv_delete_download'", TextView.class);
    deleteDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_set_all, "field 'llayout_set_all' and method 'OnSetAllClick'");
    target.llayout_set_all = Utils.castView(view, R.id.llayout_set_all, "field 'llayout_set_all'", LinearLayout.class);
    setAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSetAllClick();
      }
    });
    target.iv_set_icon = Utils.findRequiredViewAsType(source, R.id.iv_set_icon, "field 'iv_set_icon'", ImageView.class);
    target.tv_set_all = Utils.findRequiredViewAsType(source, R.id.tv_set_all, "field 'tv_set_all'", TextView.class);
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
  @CallSuper
  public void unbind() {
    DownLoadingFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before anything else makes a second unbind hit the guard above instead of
    // nulling the fields again.
    this.target = null;

    target.expandContainer = null;
    target.downloading_empty = null;
    target.llayout_bottom = null;
    target.tv_start_download = null;
    target.tv_wait_download = null;
    target.tv_delete_download = null;
    target.llayout_set_all = null;
    target.iv_set_icon = null;
    target.tv_set_all = null;
    target.tv_check_all = null;

    // Detaching each listener drops the anonymous class's reference to the fragment; the view
    // field is then nulled as well.
    startDownloadView.setOnClickListener(null);
    startDownloadView = null;
    waitDownloadView.setOnClickListener(null);
    waitDownloadView = null;
    deleteDownloadView.setOnClickListener(null);
    deleteDownloadView = null;
    setAllView.setOnClickListener(null);
    setAllView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
  }
}
