/*
 * Connects CourseClassifyActivity to its layout: the constructor looks up the top bar and category
 * view into the activity's fields and routes taps on the search bar and back arrow to
 * onViewClicked, and unbind undoes all of it.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;
import com.talrinex.phone.customview.CourseClassifyView;

public class CourseClassifyActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  private CourseClassifyActivity target;

  private View view2131362636;

  private View view2131362331;

  @UiThread
  public CourseClassifyActivity_ViewBinding(CourseClassifyActivity target) {
    // With only an activity given, the lookup root is its window's decor view, covering the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseClassifyActivity_ViewBinding(final CourseClassifyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.mainTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mainTopBar'", LinearLayout.class);
    target.course_cv = Utils.findRequiredViewAsType(source, R.id.course_cv, "field 'course_cv'", CourseClassifyView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    view2131362636 = view;
    // Debounced listener: a second tap in quick succession is ignored, so a double tap opens
    // search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131362331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseClassifyActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTopBar = null;
    target.course_cv = null;

    view2131362636.setOnClickListener(null);
    view2131362636 = null;
    view2131362331.setOnClickListener(null);
    view2131362331 = null;

    super.unbind();
  }
}
