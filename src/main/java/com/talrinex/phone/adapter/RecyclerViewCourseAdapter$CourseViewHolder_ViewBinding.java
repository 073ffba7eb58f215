/*
 * Binds the nine views of a CourseViewHolder's row into its fields and clears them on unbind. Each
 * id is looked up under the source view with Utils.findOptionalViewAsType, which allows a missing
 * view and casts to the declared type. unbind nulls the same fields and throws
 * IllegalStateException if it runs a second time.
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

public class RecyclerViewCourseAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewCourseAdapter.CourseViewHolder target;

  @UiThread
  public RecyclerViewCourseAdapter$CourseViewHolder_ViewBinding(RecyclerViewCourseAdapter.CourseViewHolder target,
      View source) {
    this.target = target;

    // The resource ids are snake_case, while several fields are camelCase, for example
    // iv_course_cover into ivCourseCover.
    target.ivCourseCover = Utils.findOptionalViewAsType(source, R.id.iv_course_cover, "field 'ivCourseCover'", ImageView.class);
    target.tvType = Utils.findOptionalViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivIcon1 = Utils.findOptionalViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.ivIcon2 = Utils.findOptionalViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.tvCourseTitle = Utils.findOptionalViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tv_first = Utils.findOptionalViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_second = Utils.findOptionalViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.tv_type_icon = Utils.findOptionalViewAsType(source, R.id.tv_type_icon, "field 'tv_type_icon'", TextView.class);
    // The field is named ivlive, but the id is iv_live.
    target.ivlive = Utils.findOptionalViewAsType(source, R.id.iv_live, "field 'ivlive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewCourseAdapter.CourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the check above.
    this.target = null;

    target.ivCourseCover = null;
    target.tvType = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.tvCourseTitle = null;
    target.tv_first = null;
    target.tv_second = null;
    target.tv_type_icon = null;
    target.ivlive = null;
  }
}
