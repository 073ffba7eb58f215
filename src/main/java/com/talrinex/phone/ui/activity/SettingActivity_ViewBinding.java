/*
 * Binds SettingActivity's views by id and forwards taps on seven rows to its click method. The
 * constructor assigns the seven field views into the activity, then wraps each row in a
 * DebouncingOnClickListener that calls target.click with the tapped view; click then switches on
 * that view's id. The row views are kept in private fields so unbind can detach their listeners.
 * The switch listeners are not set here; SettingActivity.init registers them after binding.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so all ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // The base binding runs first, so any views it binds exist before this class binds its own.
    super(target, source);

    this.target = target;

    // A view that is absent or of another type fails here, before the activity's init runs against
    // a null field.
    target.sbTz = Utils.findRequiredViewAsType(source, R.id.sb_tz, "field 'sbTz'", SwitchButton.class);
    target.sbHt = Utils.findRequiredViewAsType(source, R.id.sb_ht, "field 'sbHt'", SwitchButton.class);
    target.sbXf = Utils.findRequiredViewAsType(source, R.id.sb_xf, "field 'sbXf'", SwitchButton.class);
    target.sbWl = Utils.findRequiredViewAsType(source, R.id.sb_wl, "field 'sbWl'", SwitchButton.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.expiredVodSize = Utils.findRequiredViewAsType(source, R.id.tv_expired_vod_size, "field 'expiredVodSize'", TextView.class);
    target.tvQxd = Utils.findRequiredViewAsType(source, R.id.tv_qxd, "field 'tvQxd'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'click'");
    rlCache = view;
    // The debouncing listener drops taps that arrive while an earlier one is still being handled,
    // so a double tap cannot open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'click'");
    rlPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_level, "method 'click'");
    rlLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_download_path, "method 'click'");
    rlDownloadPath = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_expired_vod, "method 'click'");
    rlExpiredVod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_version_layout, "method 'click'");
    newVersionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'click'");
    aboutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbTz = null;
    target.sbHt = null;
    target.sbXf = null;
    target.sbWl = null;
    target.tvCache = null;
    target.expiredVodSize = null;
    target.tvQxd = null;

    // Clearing each row's listener breaks the link from the layout back to the activity before the
    // references are dropped.
    rlCache.setOnClickListener(null);
    rlCache = null;
    rlPassword.setOnClickListener(null);
    rlPassword = null;
    rlLevel.setOnClickListener(null);
    rlLevel = null;
    rlDownloadPath.setOnClickListener(null);
    rlDownloadPath = null;
    rlExpiredVod.setOnClickListener(null);
    rlExpiredVod = null;
    newVersionLayout.setOnClickListener(null);
    newVersionLayout = null;
    aboutLayout.setOnClickListener(null);
    aboutLayout = null;

    // The base binding is released last, after this class's own bindings.
    super.unbind();
  }

  private View rlCache;

  private View rlPassword;

  private View rlLevel;

  private View rlDownloadPath;

  private View rlExpiredVod;

  private View newVersionLayout;

  private View aboutLayout;
}
