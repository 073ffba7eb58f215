/*
 * Finds the classify-name text view in a left-list row, stores it in the holder's field, and
 * clears it on unbind. The lookup is optional, so a row without that id leaves the field null
 * instead of failing. Because unbind nulls the target on the first call, a second call throws
 * IllegalStateException.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class RecyclerViewDialogLeftAdapter$LeftViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewDialogLeftAdapter.LeftViewHolder target;

  @UiThread
  public RecyclerViewDialogLeftAdapter$LeftViewHolder_ViewBinding(
      RecyclerViewDialogLeftAdapter.LeftViewHolder target, View source) {
    this.target = target;

    target.tv_classify_name = Utils.findOptionalViewAsType(source, R.id.tv_classify_name, "field 'tv_classify_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewDialogLeftAdapter.LeftViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_classify_name = null;
  }
}
