/*
 * ButterKnife binding for TeacherAdapter.ViewHolder. The constructor looks up four views by id in
 * the item view and assigns them to the holder's fields, and unbind clears them.
 * findRequiredViewAsType fails if a view is missing or has another type, and the quoted field name
 * goes into the error message.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class TeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherAdapter.ViewHolder target;

  @UiThread
  public TeacherAdapter$ViewHolder_ViewBinding(TeacherAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", RelativeLayout.class);
    target.tvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro, "field 'tvCourseIntro'", TextView.class);
    target.ivTeacherIcon = Utils.findRequiredViewAsType(source, R.id.iv_teacher_icon, "field 'ivTeacherIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of clearing twice.
    this.target = null;

    target.tvTeacherName = null;
    target.content_view = null;
    target.tvCourseIntro = null;
    target.ivTeacherIcon = null;
  }
}
