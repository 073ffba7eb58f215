/*
 * Connects three views of PublicCourseListFragment's layout to its fields when constructed, and
 * clears them again on unbind. Each lookup throws IllegalStateException with the quoted field
 * description if the id is missing, and also fails if the view has a different type.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class PublicCourseListFragment_ViewBinding implements Unbinder {
    private PublicCourseListFragment target;

    @UiThread
    public PublicCourseListFragment_ViewBinding(PublicCourseListFragment target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_error, "field 'mScrollView'", NestedScrollView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_error_content, "field 'mFrameLayout'", FrameLayout.class);
    }

    /**
     * Works only once. A second call finds target null and throws, and afterwards the fragment's
     * three fields are null, so fragment code must not touch them after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        PublicCourseListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.mScrollView = null;
        target.mFrameLayout = null;
    }
}
