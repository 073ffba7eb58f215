/*
 * Binds the single fragment container of CourseInfoActivity: the constructor looks up
 * fl_fragment_content into flFragmentContent, failing if it is absent or not a FrameLayout, and
 * unbind clears it, throwing on a second call.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;

public class CourseInfoActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  private CourseInfoActivity target;

  @UiThread
  public CourseInfoActivity_ViewBinding(CourseInfoActivity target) {
    // The activity's window decor view is the root, so the lookup covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseInfoActivity_ViewBinding(CourseInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.flFragmentContent = Utils.findRequiredViewAsType(source, R.id.fl_fragment_content, "field 'flFragmentContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CourseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFragmentContent = null;

    super.unbind();
  }
}
