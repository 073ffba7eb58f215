/*
 * Fills the fields of CourseRecommendAdapter.CourseViewHolder from a row view and clears them on
 * unbind. Every lookup here is optional, so a layout lacking any of these ids leaves the matching
 * field null rather than failing. The field ivlive is bound to the tv_next_chapter_time TextView,
 * not an image. unbind drops the target first and throws IllegalStateException if it is called a
 * second time.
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

public class CourseRecommendAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private CourseRecommendAdapter.CourseViewHolder target;

  @UiThread
  public CourseRecommendAdapter$CourseViewHolder_ViewBinding(CourseRecommendAdapter.CourseViewHolder target,
      View source) {
    // The stored target tells unbind which holder to clear. The lookups below run once for each
    // holder created.
    this.target = target;

    target.ivCourseCover = Utils.findOptionalViewAsType(source, R.id.iv_course_cover, "field 'ivCourseCover'", ImageView.class);
    target.tvCourseTitle = Utils.findOptionalViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tv_chapter_total = Utils.findOptionalViewAsType(source, R.id.tv_chapter_total, "field 'tv_chapter_total'", TextView.class);
    target.tv_history_watch = Utils.findOptionalViewAsType(source, R.id.tv_history_watch, "field 'tv_history_watch'", TextView.class);
    // The field name does not match the id. This is the TextView that CourseRecommendAdapter fills
    // with the next live session time and later reads back to decide visibility.
    target.ivlive = Utils.findOptionalViewAsType(source, R.id.tv_next_chapter_time, "field 'ivlive'", TextView.class);
    target.ll_live_status = Utils.findOptionalViewAsType(source, R.id.ll_live_status, "field 'll_live_status'", LinearLayout.class);
    target.rl_xiajia = Utils.findOptionalViewAsType(source, R.id.rl_xiajia, "field 'rl_xiajia'", RelativeLayout.class);
    target.rl_item = Utils.findOptionalViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.rlNextChapterTime = Utils.findOptionalViewAsType(source, R.id.rl_next_chapter_time, "field 'rlNextChapterTime'", RelativeLayout.class);
    target.ivVideoIcon = Utils.findOptionalViewAsType(source, R.id.iv_video_icon, "field 'ivVideoIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseRecommendAdapter.CourseViewHolder target = this.target;
    // Clearing this.target before the fields means a repeated call throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseCover = null;
    target.tvCourseTitle = null;
    target.tv_chapter_total = null;
    target.tv_history_watch = null;
    target.ivlive = null;
    target.ll_live_status = null;
    target.rl_xiajia = null;
    target.rl_item = null;
    target.rlNextChapterTime = null;
    target.ivVideoIcon = null;
  }
}
