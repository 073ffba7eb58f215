/*
 * Binds BaseStatus3Fragment's status_layout, typed as StatusScrollLayout, under the inflated
 * fragment view. BaseFragment binds no fields of its own, so there is no superclass binding.
 */
package com.talrinex.phone.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.StatusScrollLayout;

public class BaseStatus3Fragment_ViewBinding implements Unbinder {
  private BaseStatus3Fragment target;

  @UiThread
  public BaseStatus3Fragment_ViewBinding(BaseStatus3Fragment target, View source) {
    this.target = target;

    target.statusLayout = Utils.findOptionalViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusScrollLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseStatus3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.statusLayout = null;
  }
}
