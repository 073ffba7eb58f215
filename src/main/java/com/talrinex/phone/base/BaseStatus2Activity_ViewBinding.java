/*
 * Binds the optional status_layout on top of BaseActivity's bindings and releases it before the
 * base unbind runs. A repeated unbind throws IllegalStateException.
 */
package com.talrinex.phone.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.StatusLayout;

public class BaseStatus2Activity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseStatus2Activity target;

  @UiThread
  public BaseStatus2Activity_ViewBinding(BaseStatus2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseStatus2Activity_ViewBinding(BaseStatus2Activity target, View source) {
    super(target, source);

    this.target = target;

    // A missing status_layout leaves the field null, and BaseStatus2Activity.onCreate checks for
    // that case.
    target.statusLayout = Utils.findOptionalViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    BaseStatus2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusLayout = null;

    super.unbind();
  }
}
