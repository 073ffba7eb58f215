/*
 * Connects the fragment's four @BindView fields to views in its layout and clears them again. The
 * constructor looks up each required id in the source view and casts it to the field's type;
 * unbind nulls the same fields and can run only once.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class CourseChapterFragment_ViewBinding implements Unbinder {
  private CourseChapterFragment target;

  @UiThread
  public CourseChapterFragment_ViewBinding(CourseChapterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.llChapterContent = Utils.findRequiredViewAsType(source, R.id.ll_chapter_content, "field 'llChapterContent'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_error, "field 'mScrollView'", NestedScrollView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_error_content, "field 'mFrameLayout'", FrameLayout.class);
    target.rvCourseChapter = Utils.findRequiredViewAsType(source, R.id.rv_course_chapter, "field 'rvCourseChapter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChapterFragment target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChapterContent = null;
    target.mScrollView = null;
    target.mFrameLayout = null;
    target.rvCourseChapter = null;
  }
}
