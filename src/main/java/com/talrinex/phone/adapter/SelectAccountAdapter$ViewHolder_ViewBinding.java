/*
 * Binds the icon and the three text views of an account row to the holder's fields and clears them
 * on unbind. Each lookup is required, so a row layout missing any of these ids throws during
 * binding with a message naming the field. unbind nulls the target before the fields, so a second
 * call throws IllegalStateException.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class SelectAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectAccountAdapter.ViewHolder target;

  @UiThread
  public SelectAccountAdapter$ViewHolder_ViewBinding(SelectAccountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
