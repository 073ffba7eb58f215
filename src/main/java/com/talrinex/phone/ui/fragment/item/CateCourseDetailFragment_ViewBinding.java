/*
 * Binds the category detail fragment's RecyclerView on top of the views its base status fragment
 * binding sets up, and clears that field before handing unbind to the base binding.
 */
package com.talrinex.phone.ui.fragment.item;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;

public class CateCourseDetailFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  private CateCourseDetailFragment target;

  @UiThread
  public CateCourseDetailFragment_ViewBinding(CateCourseDetailFragment target, View source) {
    // The base binding runs first, so its views are bound before this class's own lookup.
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CateCourseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Reached only on the first unbind, since a second call throws above once target is null.
    super.unbind();
  }
}
