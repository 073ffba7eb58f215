/*
 * Looks up three optional views in a category row and stores them in the holder's fields. unbind
 * clears them, and it may run only once: a second call throws IllegalStateException.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class RecyclerClassifyLeftAadpter$LeftViewHolder_ViewBinding implements Unbinder {
  private RecyclerClassifyLeftAadpter.LeftViewHolder target;

  @UiThread
  public RecyclerClassifyLeftAadpter$LeftViewHolder_ViewBinding(
      RecyclerClassifyLeftAadpter.LeftViewHolder target, View source) {
    this.target = target;

    // A missing id leaves the field null instead of failing. The quoted field name is used in the
    // error raised if the view has the wrong type.
    target.tv_classify_line = Utils.findOptionalViewAsType(source, R.id.tv_classify_line, "field 'tv_classify_line'", TextView.class);
    target.tv_classify_name = Utils.findOptionalViewAsType(source, R.id.tv_classify_name, "field 'tv_classify_name'", TextView.class);
    target.llayout_left = Utils.findOptionalViewAsType(source, R.id.llayout_left, "field 'llayout_left'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerClassifyLeftAadpter.LeftViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind fails fast instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_classify_line = null;
    target.tv_classify_name = null;
    target.llayout_left = null;
  }
}
