/*
 * Fills the six view fields of a CourseGridAdapter.ViewHolder from a grid item view and clears
 * them in unbind. Every lookup is required, so the layout must contain each id with a matching
 * view type. Otherwise the constructor throws, naming the field.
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

public class CourseGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CourseGridAdapter.ViewHolder target;

    @UiThread
    public CourseGridAdapter$ViewHolder_ViewBinding(CourseGridAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivLiveStatus = Utils.findRequiredViewAsType(source, R.id.iv_live_status, "field 'ivLiveStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseGridAdapter.ViewHolder target = this.target;
        // The first unbind clears target, so any further call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views.
        target.iv = null;
        target.ivType = null;
        target.tv = null;
        target.tvCount = null;
        target.tvPrice = null;
        target.ivLiveStatus = null;
    }
}
