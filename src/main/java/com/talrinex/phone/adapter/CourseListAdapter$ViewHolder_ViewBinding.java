/*
 * Fills the fields of CourseListAdapter.ViewHolder from an inflated row and clears them again on
 * unbind. The constructor looks each view up by id. Required lookups throw if the id is missing or
 * the view has the wrong type, while the two icon lookups may leave null. unbind drops the target
 * reference before nulling the fields, so it works only once.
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

public class CourseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseListAdapter.ViewHolder target;

  @UiThread
  public CourseListAdapter$ViewHolder_ViewBinding(CourseListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // Optional lookup: if iv_icon1 is absent from the layout, the field is set to null instead of
    // failing. The same holds for iv_icon2 below.
    target.ivIcon1 = Utils.findOptionalViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.ivIcon2 = Utils.findOptionalViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvTypeIcon = Utils.findRequiredViewAsType(source, R.id.tv_type_icon, "field 'tvTypeIcon'", TextView.class);
    target.ivLive = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'ivLive'", ImageView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.ivCourseCover = Utils.findRequiredViewAsType(source, R.id.iv_course_cover, "field 'ivCourseCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, which is how repeated calls are
    // caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.tvFirst = null;
    target.tvCourseTitle = null;
    target.tvTypeIcon = null;
    target.ivLive = null;
    target.tvSecond = null;
    target.ivCourseCover = null;
  }
}
