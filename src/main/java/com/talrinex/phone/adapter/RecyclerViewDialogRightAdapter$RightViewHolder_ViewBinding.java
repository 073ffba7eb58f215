/*
 * Looks up the five views of a right-list row and stores them in the holder's fields: the
 * second-level header, its title, the grid of child categories, the trailing text and the choice
 * icon. Each lookup is optional, so a field stays null when the row lacks that id. unbind nulls
 * the target first and then every field, so a second call finds no target and throws
 * IllegalStateException.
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

public class RecyclerViewDialogRightAdapter$RightViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewDialogRightAdapter.RightViewHolder target;

  @UiThread
  public RecyclerViewDialogRightAdapter$RightViewHolder_ViewBinding(
      RecyclerViewDialogRightAdapter.RightViewHolder target, View source) {
    this.target = target;

    target.llayout_second_head = Utils.findOptionalViewAsType(source, R.id.llayout_second_head, "field 'llayout_second_head'", LinearLayout.class);
    target.tv_second_title = Utils.findOptionalViewAsType(source, R.id.tv_second_title, "field 'tv_second_title'", TextView.class);
    target.gv_class = Utils.findOptionalViewAsType(source, R.id.gv_class, "field 'gv_class'", NoScrollGridView.class);
    target.tv_hide = Utils.findOptionalViewAsType(source, R.id.tv_hide, "field 'tv_hide'", TextView.class);
    target.iv_choise = Utils.findOptionalViewAsType(source, R.id.iv_choise, "field 'iv_choise'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewDialogRightAdapter.RightViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayout_second_head = null;
    target.tv_second_title = null;
    target.gv_class = null;
    target.tv_hide = null;
    target.iv_choise = null;
  }
}
