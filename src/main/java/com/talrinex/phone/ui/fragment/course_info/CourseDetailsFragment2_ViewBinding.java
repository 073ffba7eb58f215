/*
 * Connects CourseDetailsFragment2's four view fields to the views of a given layout and clears
 * them again on unbind. The constructor looks up each view by id and expected type and throws if
 * one is missing or of another type. Each instance can be unbound only once.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class CourseDetailsFragment2_ViewBinding implements Unbinder {

    private CourseDetailsFragment2 target;

    @UiThread
    public CourseDetailsFragment2_ViewBinding(CourseDetailsFragment2 target, View source) {
        this.target = target;

        target.tvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro,
                "field 'tvCourseIntro'", TextView.class);
        target.ivTeacherIcon = Utils.findRequiredViewAsType(source, R.id.iv_teacher_icon,
                "field 'ivTeacherIcon'", ImageView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name,
                "field 'tvTeacherName'", TextView.class);
        target.llConten = Utils.findRequiredViewAsType(source, R.id.ll_conten,
                "field 'llConten'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CourseDetailsFragment2 target = this.target;
        // A second unbind throws, because the first call nulls the target reference just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding on to the destroyed view hierarchy.
        target.tvCourseIntro = null;
        target.ivTeacherIcon = null;
        target.tvTeacherName = null;
        target.llConten = null;
    }
}
