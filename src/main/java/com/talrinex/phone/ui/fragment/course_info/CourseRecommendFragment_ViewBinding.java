/*
 * Links CourseRecommendFragment's RecyclerView, error scroll container and frame layout to their
 * views by id and type, and nulls them again on unbind. The constructor throws when an id is
 * missing or its view has another type. A second unbind throws.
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

public class CourseRecommendFragment_ViewBinding implements Unbinder {

    private CourseRecommendFragment target;

    @UiThread
    public CourseRecommendFragment_ViewBinding(CourseRecommendFragment target, View source) {
        // Stored so unbind knows which fragment to clear and can detect a repeated call.
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_error,
                "field 'mScrollView'", NestedScrollView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_error_content,
                "field 'mFrameLayout'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CourseRecommendFragment target = this.target;
        // The target is nulled right after this check, so a repeated unbind always ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the fragment's three view fields stay null until they are bound again.
        target.mRecyclerView = null;
        target.mScrollView = null;
        target.mFrameLayout = null;
    }
}
