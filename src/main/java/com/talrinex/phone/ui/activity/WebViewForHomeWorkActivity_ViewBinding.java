/*
 * Looks up the root LinearLayout and the finish ImageView in the given view hierarchy and assigns
 * them to the activity's bound fields, then sets them back to null on unbind.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class WebViewForHomeWorkActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewForHomeWorkActivity target;

  @UiThread
  public WebViewForHomeWorkActivity_ViewBinding(WebViewForHomeWorkActivity target) {
    // With no view given, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewForHomeWorkActivity_ViewBinding(WebViewForHomeWorkActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewForHomeWorkActivity target = this.target;
    // target is cleared before the fields are released, so a second unbind throws instead of
    // clearing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootView = null;
    target.ivFinish = null;

    super.unbind();
  }
}
