/*
 * Fills the view fields of HomeCoursesAdapter.ViewHolder from the views under an item root, and
 * clears them on unbind. The constructor finds each id with Utils.findRequiredViewAsType, which
 * throws an error naming the field when a view is absent or has another type. unbind nulls the
 * stored target and then every field, so it can succeed just once per binding.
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

public class HomeCoursesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeCoursesAdapter.ViewHolder target;

  @UiThread
  public HomeCoursesAdapter$ViewHolder_ViewBinding(HomeCoursesAdapter.ViewHolder target,
      View source) {
    // Keeping the target lets unbind reach the same holder later.
    this.target = target;

    // The quoted descriptions only feed the error message. Binding succeeds only when each id
    // exists in the item layout with the cast type.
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
    HomeCoursesAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so repeated clearing is reported
    // instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
