/*
 * Fills the ten view fields of HomeVideoCoursesAdapter.ViewHolder by looking up each id under the
 * given root view, and nulls them again in unbind. ButterKnife.bind, called from the ViewHolder
 * constructor, creates this object, so the fields are filled before convert reads them.
 * Utils.findRequiredViewAsType throws when an id is missing or the view is of another type, and
 * puts the quoted field description in the error message.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class HomeVideoCoursesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; a null value marks the bindings as already cleared.
     */
    private HomeVideoCoursesAdapter.ViewHolder target;

    @UiThread
    public HomeVideoCoursesAdapter$ViewHolder_ViewBinding(HomeVideoCoursesAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
        target.ivCourseCover = Utils.findRequiredViewAsType(source, R.id.iv_course_cover, "field 'ivCourseCover'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", LinearLayout.class);
        target.tvNextChapterTime = Utils.findRequiredViewAsType(source, R.id.tv_next_chapter_time, "field 'tvNextChapterTime'", TextView.class);
        target.rlNextChapterTime = Utils.findRequiredViewAsType(source, R.id.rl_next_chapter_time, "field 'rlNextChapterTime'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
        target.llLiveStatus = Utils.findRequiredViewAsType(source, R.id.ll_live_status, "field 'llLiveStatus'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeVideoCoursesAdapter.ViewHolder target = this.target;
        // unbind is single-use: the first call nulls target, so any later call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the views.
        target.tvOldPrice = null;
        target.tvActivity = null;
        target.ivCourseCover = null;
        target.tvType = null;
        target.cardView = null;
        target.tvNextChapterTime = null;
        target.rlNextChapterTime = null;
        target.tvTitle = null;
        target.tvApply = null;
        target.llLiveStatus = null;
    }
}
