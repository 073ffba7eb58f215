/*
 * Fills the view fields of a CateDetailPageAdapter.ViewHolder by looking up each id in the item
 * view, and clears them again in unbind. The constructor runs once per holder, from
 * ButterKnife.bind in the holder's constructor. unbind can succeed only once per binding.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.NoScrollRecyclerView;

public class CateDetailPageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CateDetailPageAdapter.ViewHolder target;

    @UiThread
    public CateDetailPageAdapter$ViewHolder_ViewBinding(CateDetailPageAdapter.ViewHolder target, View source) {
        this.target = target;

        // findOptionalViewAsType returns null instead of throwing when the id is absent. This lets
        // the same holder be bound to either item layout the adapter inflates, even if one of
        // these ids is missing from it.
        target.catePageTopListRecycle = Utils.findOptionalViewAsType(source, R.id.cate_top_recycler, "field 'catePageTopListRecycle'", NoScrollRecyclerView.class);
        target.catePageGridRecycle = Utils.findOptionalViewAsType(source, R.id.cate_page_recycle, "field 'catePageGridRecycle'", NoScrollRecyclerView.class);
        target.cateFindAll = Utils.findOptionalViewAsType(source, R.id.cate_find_all, "field 'cateFindAll'", TextView.class);
        target.dixianLayout = Utils.findOptionalViewAsType(source, R.id.load_more_load_end_view, "field 'dixianLayout'", FrameLayout.class);
        // bottomGap is typed as a plain View, so a bare findViewById is enough and no cast or type
        // check is needed.
        target.bottomGap = source.findViewById(R.id.gap_top);
        target.tvAll = Utils.findOptionalViewAsType(source, R.id.tv_find_all, "field 'tvAll'", TextView.class);
        target.catelog_layout = Utils.findOptionalViewAsType(source, R.id.catelog_layout, "field 'catelog_layout'", LinearLayout.class);
        target.cateTitle = Utils.findOptionalViewAsType(source, R.id.cate_title, "field 'cateTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CateDetailPageAdapter.ViewHolder target = this.target;
        // Reading target into a local and clearing the field first means a second unbind throws
        // IllegalStateException rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the views, so they are not kept
        // alive through it after unbinding.
        target.catePageTopListRecycle = null;
        target.catePageGridRecycle = null;
        target.cateFindAll = null;
        target.dixianLayout = null;
        target.bottomGap = null;
        target.tvAll = null;
        target.catelog_layout = null;
        target.cateTitle = null;
    }
}
