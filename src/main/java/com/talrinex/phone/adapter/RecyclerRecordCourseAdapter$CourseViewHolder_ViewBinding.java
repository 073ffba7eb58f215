/*
 * Looks up seven optional views in a course row and stores them in the holder's fields. unbind
 * clears them once, and a second call throws IllegalStateException. ivlive, iv_live_bg and
 * iv_live_icon are bound as TextView, so the views at those ids must be TextViews or subclasses,
 * or binding fails with a type error.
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

public class RecyclerRecordCourseAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private RecyclerRecordCourseAdapter.CourseViewHolder target;

  @UiThread
  public RecyclerRecordCourseAdapter$CourseViewHolder_ViewBinding(
      RecyclerRecordCourseAdapter.CourseViewHolder target, View source) {
    this.target = target;

    // An absent id leaves the field null; the quoted name appears in the error raised on a type
    // mismatch.
    target.ivCourseCover = Utils.findOptionalViewAsType(source, R.id.iv_course_cover, "field 'ivCourseCover'", ImageView.class);
    target.tvCourseTitle = Utils.findOptionalViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tv_chapter_total = Utils.findOptionalViewAsType(source, R.id.tv_chapter_total, "field 'tv_chapter_total'", TextView.class);
    target.tv_history_watch = Utils.findOptionalViewAsType(source, R.id.tv_history_watch, "field 'tv_history_watch'", TextView.class);
    target.ivlive = Utils.findOptionalViewAsType(source, R.id.iv_live, "field 'ivlive'", TextView.class);
    target.iv_live_bg = Utils.findOptionalViewAsType(source, R.id.iv_live_bg, "field 'iv_live_bg'", TextView.class);
    target.iv_live_icon = Utils.findOptionalViewAsType(source, R.id.iv_live_icon, "field 'iv_live_icon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerRecordCourseAdapter.CourseViewHolder target = this.target;
    // The binding is cleared once: target is nulled first so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCourseCover = null;
    target.tvCourseTitle = null;
    target.tv_chapter_total = null;
    target.tv_history_watch = null;
    target.ivlive = null;
    target.iv_live_bg = null;
    target.iv_live_icon = null;
  }
}
