/*
 * Binds the views of the downloaded-videos screen onto fields of FragmentOldDownloaded and wires
 * two click handlers, then releases them in unbind. The constructor first lets the base binding
 * attach its own views. It then looks up each required view in the source and casts it to the
 * field's type. The delete text and the check layout also get debounced listeners that call the
 * fragment's deleteLocalVideos and onClickCheck. Those two views are kept in fields so that unbind
 * can detach their listeners before the base class unbinds.
 */
package com.talrinex.phone.polyv.old;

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

public class FragmentOldDownloaded_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FragmentOldDownloaded target;

  /**
   * The delete view, kept so unbind can remove its click listener.
   */
  private View view2131363429;

  /**
   * The check layout, kept so unbind can remove its click listener.
   */
  private View view2131362663;

  @UiThread
  public FragmentOldDownloaded_ViewBinding(final FragmentOldDownloaded target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.download_listview = Utils.findRequiredViewAsType(source, R.id.download_listview, "field 'download_listview'", DownloadListView.class);
    target.downloaded_empty = Utils.findRequiredViewAsType(source, R.id.downloaded_empty, "field 'downloaded_empty'", LinearLayout.class);
    target.llayout_delete_download = Utils.findRequiredViewAsType(source, R.id.llayout_delete_download, "field 'llayout_delete_download'", LinearLayout.class);
    // findRequiredView throws if the id is absent. The text names both the field and the method so
    // that the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_delete_download, "field 'tv_delete_download' and method 'deleteLocalVideos'");
    target.tv_delete_download = Utils.castView(view, R.id.tv_delete_download, "field 'tv_delete_download'", TextView.class);
    view2131363429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteLocalVideos();
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_check, "field 'llayout_check' and method 'onClickCheck'");
    target.llayout_check = Utils.castView(view, R.id.llayout_check, "field 'llayout_check'", LinearLayout.class);
    view2131362663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheck();
      }
    });
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentOldDownloaded target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download_listview = null;
    target.downloaded_empty = null;
    target.llayout_delete_download = null;
    target.tv_delete_download = null;
    target.llayout_check = null;
    target.iv_check = null;

    view2131363429.setOnClickListener(null);
    view2131363429 = null;
    view2131362663.setOnClickListener(null);
    view2131362663 = null;

    // The base binding is released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
