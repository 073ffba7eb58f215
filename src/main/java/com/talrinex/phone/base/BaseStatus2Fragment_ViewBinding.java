/*
 * Binds BaseStatus2Fragment's status_layout under the inflated fragment view. BaseFragment binds
 * no fields of its own, so there is no superclass binding to call here.
 */
package com.talrinex.phone.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.StatusLayout;

public class BaseStatus2Fragment_ViewBinding implements Unbinder {
  private BaseStatus2Fragment target;

  @UiThread
  public BaseStatus2Fragment_ViewBinding(BaseStatus2Fragment target, View source) {
    this.target = target;

    target.statusLayout = Utils.findOptionalViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseStatus2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.statusLayout = null;
  }
}
