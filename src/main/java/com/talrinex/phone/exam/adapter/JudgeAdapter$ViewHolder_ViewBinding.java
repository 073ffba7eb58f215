/*
 * Butter Knife binding for JudgeAdapter.ViewHolder. The constructor looks up tv_code and tv_option
 * in the row view and assigns them to the holder. unbind clears both holder fields and this
 * object's own target reference.
 */
package com.talrinex.phone.exam.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class JudgeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JudgeAdapter.ViewHolder target;

  @UiThread
  public JudgeAdapter$ViewHolder_ViewBinding(JudgeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JudgeAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.tvOption = null;
  }
}
