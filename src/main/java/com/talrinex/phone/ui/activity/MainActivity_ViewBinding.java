/*
 * Wires MainActivity's tab-bar fields to views from its layout and routes clicks on two tab
 * containers to MainActivity.onViewClicked. unbind reverses this: it nulls every field and removes
 * both listeners. A second call throws.
 */
package com.talrinex.phone.ui.activity;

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

/**
 * Binds the bottom tab bar of MainActivity. The Study and Mine tabs get click listeners for
 * onViewClicked; the Home tab's touch listener is set by MainActivity itself.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what lets a repeated unbind be detected.
   */
  private MainActivity target;

  /**
   * Keeps the clickable views so unbind can detach their listeners after the target fields are
   * cleared.
   */
  private View view2;

  private View view3;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.navigationItem1 = Utils.findRequiredViewAsType(source, R.id.navigationItem_1, "field 'navigationItem1'", TextView.class);
    target.navigationItem2 = Utils.findRequiredViewAsType(source, R.id.navigationItem_2, "field 'navigationItem2'", TextView.class);
    target.navigationItem3 = Utils.findRequiredViewAsType(source, R.id.navigationItem_3, "field 'navigationItem3'", TextView.class);
    target.navigationItemIv1 = Utils.findRequiredViewAsType(source, R.id.navigationItem_iv1, "field 'navigationItemIv1'", ImageView.class);
    target.navigationItemIv2 = Utils.findRequiredViewAsType(source, R.id.navigationItem_iv2, "field 'navigationItemIv2'", ImageView.class);
    target.navigationItemIv3 = Utils.findRequiredViewAsType(source, R.id.navigationItem_iv3, "field 'navigationItemIv3'", ImageView.class);
    target.navigationbar = Utils.findRequiredViewAsType(source, R.id.navigationbar, "field 'navigationbar'", LinearLayout.class);
    target.bottomLayout1 = Utils.findRequiredViewAsType(source, R.id.navigationItem_content1, "field 'bottomLayout1'", RelativeLayout.class);
    // The view is looked up once and serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.navigationItem_content2, "field 'bottomLayout2' and method 'onViewClicked'");
    target.bottomLayout2 = Utils.castView(view, R.id.navigationItem_content2, "field 'bottomLayout2'", RelativeLayout.class);
    view2 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigationItem_content3, "field 'bottomLayout3' and method 'onViewClicked'");
    target.bottomLayout3 = Utils.castView(view, R.id.navigationItem_content3, "field 'bottomLayout3'", RelativeLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View because only its visibility or background needs to be set.
    target.mRedDot = Utils.findRequiredView(source, R.id.v_read_red, "field 'mRedDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationItem1 = null;
    target.navigationItem2 = null;
    target.navigationItem3 = null;
    target.navigationItemIv1 = null;
    target.navigationItemIv2 = null;
    target.navigationItemIv3 = null;
    target.navigationbar = null;
    target.bottomLayout1 = null;
    target.bottomLayout2 = null;
    target.bottomLayout3 = null;
    target.mRedDot = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
