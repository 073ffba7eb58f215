/*
 * Binds four views of CourseChapterSelectFragment by id. The constructor looks each one up in the
 * source view as a required view of its declared type, and unbind sets the same fields back to
 * null. unbind also drops the target reference, so it works only once; a second call throws
 * IllegalStateException.
 */
package com.talrinex.phone.ui.fragment.course_info_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class CourseChapterSelectFragment_ViewBinding implements Unbinder {
  private CourseChapterSelectFragment target;

  @UiThread
  public CourseChapterSelectFragment_ViewBinding(CourseChapterSelectFragment target, View source) {
    this.target = target;

    // Each lookup is marked required, and the quoted field name serves as its description for the
    // lookup helper.
    target.llChapterContent = Utils.findRequiredViewAsType(source, R.id.ll_chapter_content, "field 'llChapterContent'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_error, "field 'mScrollView'", NestedScrollView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_error_content, "field 'mFrameLayout'", FrameLayout.class);
    target.rvCourseChapter = Utils.findRequiredViewAsType(source, R.id.rv_course_chapter, "field 'rvCourseChapter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChapterSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call fail the check above.
    this.target = null;

    target.llChapterContent = null;
    target.mScrollView = null;
    target.mFrameLayout = null;
    target.rvCourseChapter = null;
  }
}
