/*
 * Binds the views of one RightViewHolder's item layout into the holder's public fields, and clears
 * them again on unbind. The constructor looks up each id under the given source view and assigns
 * the result to the matching field. Every lookup except gap_view goes through
 * Utils.findOptionalViewAsType, which allows a missing view and casts to the stated type. unbind
 * nulls the same nine fields and may run only once per binding object.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.NoScrollGridView;

public class RecyclerViewClassifyRightAdapter$RightViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewClassifyRightAdapter.RightViewHolder target;

  @UiThread
  public RecyclerViewClassifyRightAdapter$RightViewHolder_ViewBinding(RecyclerViewClassifyRightAdapter.RightViewHolder target,
      View source) {
    this.target = target;

    target.llayout_header = Utils.findOptionalViewAsType(source, R.id.llayout_header, "field 'llayout_header'", LinearLayout.class);
    target.tv_title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.llayout_second_head = Utils.findOptionalViewAsType(source, R.id.llayout_second_head, "field 'llayout_second_head'", LinearLayout.class);
    target.tv_second_title = Utils.findOptionalViewAsType(source, R.id.tv_second_title, "field 'tv_second_title'", TextView.class);
    // gap_view is a plain View, so no cast is needed; findViewById returns null when the id is not
    // under source.
    target.gap_view = source.findViewById(R.id.gap_view);
    target.interest_icon = Utils.findOptionalViewAsType(source, R.id.interest_icon, "field 'interest_icon'", ImageView.class);
    target.check_all_text = Utils.findOptionalViewAsType(source, R.id.check_all_text, "field 'check_all_text'", TextView.class);
    target.gv_class = Utils.findOptionalViewAsType(source, R.id.gv_class, "field 'gv_class'", NoScrollGridView.class);
    target.tv_hide = Utils.findOptionalViewAsType(source, R.id.tv_hide, "field 'tv_hide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewClassifyRightAdapter.RightViewHolder target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding keeps no reference to the holder after
    // unbind.
    this.target = null;

    target.llayout_header = null;
    target.tv_title = null;
    target.llayout_second_head = null;
    target.tv_second_title = null;
    target.gap_view = null;
    target.interest_icon = null;
    target.check_all_text = null;
    target.gv_class = null;
    target.tv_hide = null;
  }
}
