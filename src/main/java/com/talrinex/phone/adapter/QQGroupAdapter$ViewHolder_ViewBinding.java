/*
 * Finds the copy button and the group-number text in an inflated row and assigns them to a
 * QQGroupAdapter.ViewHolder. If either view is missing or of the wrong type, the lookup fails with
 * the given field name. unbind nulls both fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class QQGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QQGroupAdapter.ViewHolder target;

  @UiThread
  public QQGroupAdapter$ViewHolder_ViewBinding(QQGroupAdapter.ViewHolder target, View source) {
    this.target = target;

    target.btCopy = Utils.findRequiredViewAsType(source, R.id.bt_copy, "field 'btCopy'", Button.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btCopy = null;
    target.tvQq = null;
  }
}
