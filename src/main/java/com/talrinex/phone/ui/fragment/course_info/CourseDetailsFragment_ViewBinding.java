/*
 * Binds CourseDetailsFragment's eight view fields and wires two views' clicks to its
 * onViewClicked, then undoes both in unbind. The constructor resolves each id to a view of the
 * expected type and throws if one is absent or mismatched. The two clickable views are kept in
 * fields solely so unbind can detach their listeners. Each instance can be unbound only once.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class CourseDetailsFragment_ViewBinding implements Unbinder {

    /**
     * The bound fragment; null once unbind has run, which is how a repeated unbind is detected.
     */
    private CourseDetailsFragment target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View tvTeacherMoreView;
    private View llTeacherMesView;

    @UiThread
    public CourseDetailsFragment_ViewBinding(CourseDetailsFragment target, View source) {
        this.target = target;

        target.tvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro,
                "field 'tvCourseIntro'", TextView.class);
        target.ivTeacherIcon = Utils.findRequiredViewAsType(source, R.id.iv_teacher_icon,
                "field 'ivTeacherIcon'", ImageView.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name,
                "field 'tvTeacherName'", TextView.class);
        target.llConten = Utils.findRequiredViewAsType(source, R.id.ll_conten,
                "field 'llConten'", LinearLayout.class);
        target.rlStudyTarget = Utils.findRequiredViewAsType(source, R.id.rl_study_target,
                "field 'rlStudyTarget'", RelativeLayout.class);
        target.tvStudyTarget = Utils.findRequiredViewAsType(source, R.id.tv_study_target,
                "field 'tvStudyTarget'", TextView.class);
        target.rlCoursePeople = Utils.findRequiredViewAsType(source, R.id.rl_course_people,
                "field 'rlCoursePeople'", RelativeLayout.class);
        target.tvCoursePeople = Utils.findRequiredViewAsType(source, R.id.tv_course_people,
                "field 'tvCoursePeople'", TextView.class);

        View view;
        // The description string names the handler in the error raised when the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.tv_teacher_more, "method 'onViewClicked'");
        tvTeacherMoreView = view;
        // The debouncing listener drops a click that follows too quickly after the previous one,
        // so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view on, so onViewClicked can switch on its id.
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_teacher_mes, "method 'onViewClicked'");
        llTeacherMesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CourseDetailsFragment target = this.target;
        // A second unbind throws, since the first call nulls the target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCourseIntro = null;
        target.ivTeacherIcon = null;
        target.tvTeacherName = null;
        target.llConten = null;
        target.rlStudyTarget = null;
        target.tvStudyTarget = null;
        target.rlCoursePeople = null;
        target.tvCoursePeople = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // listeners.
        tvTeacherMoreView.setOnClickListener(null);
        tvTeacherMoreView = null;
        llTeacherMesView.setOnClickListener(null);
        llTeacherMesView = null;
    }
}
