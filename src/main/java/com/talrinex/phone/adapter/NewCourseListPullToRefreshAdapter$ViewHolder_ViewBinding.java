/*
 * Connects each view field of the course-list row holder to its view in the row layout, and
 * releases them again. The constructor looks up nine ids under the given source view and casts
 * each one to its field's type. unbind clears the target and those same fields, and it may run
 * only once per binding.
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

public class NewCourseListPullToRefreshAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewCourseListPullToRefreshAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing or holds another view type, and
   * names the field in its message. The layout passed as source must therefore contain all nine
   * ids.
   */
  @UiThread
  public NewCourseListPullToRefreshAdapter$ViewHolder_ViewBinding(
      NewCourseListPullToRefreshAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCourseCover = Utils.findRequiredViewAsType(source, R.id.iv_course_cover, "field 'ivCourseCover'", ImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCoursePeople = Utils.findRequiredViewAsType(source, R.id.tv_course_people, "field 'tvCoursePeople'", TextView.class);
    target.llLiveStatus = Utils.findRequiredViewAsType(source, R.id.ll_live_status, "field 'llLiveStatus'", LinearLayout.class);
    target.tvNextChapterTime = Utils.findRequiredViewAsType(source, R.id.tv_next_chapter_time, "field 'tvNextChapterTime'", TextView.class);
    target.rlNextChapterTime = Utils.findRequiredViewAsType(source, R.id.rl_next_chapter_time, "field 'rlNextChapterTime'", RelativeLayout.class);
    target.ivVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivVideoIcon'", ImageView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCourseListPullToRefreshAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes any later unbind call fail the null
    // check above.
    this.target = null;

    // Nulling the fields stops the holder from keeping the row's views reachable after unbinding.
    target.ivCourseCover = null;
    target.tvCourseTitle = null;
    target.tvCoursePeople = null;
    target.llLiveStatus = null;
    target.tvNextChapterTime = null;
    target.rlNextChapterTime = null;
    target.ivVideoIcon = null;
    target.tvOldPrice = null;
    target.tvActivity = null;
  }
}
