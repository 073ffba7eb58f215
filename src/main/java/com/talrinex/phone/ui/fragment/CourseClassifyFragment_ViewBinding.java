/*
 * Binds a CourseClassifyFragment to its inflated layout. The constructor looks up the top bar and
 * the CourseClassifyView into the fragment's fields, and hooks the search area and message icon to
 * the fragment's onViewClicked. unbind undoes all of this. The base binding is set up first and
 * torn down last, and unbind may run only once per instance.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;
import com.talrinex.phone.customview.CourseClassifyView;

public class CourseClassifyFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  private CourseClassifyFragment target;

  /**
   * Kept so unbind can detach the listener from the search area, which has no field on the
   * fragment.
   */
  private View view2131493087;

  private View view2131493097;

  @UiThread
  public CourseClassifyFragment_ViewBinding(final CourseClassifyFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mainTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mainTopBar'", LinearLayout.class);
    target.course_cv = Utils.findRequiredViewAsType(source, R.id.course_cv, "field 'course_cv'", CourseClassifyView.class);
    // Both clickable views share one handler, so onViewClicked must tell them apart by the view it
    // receives. The debouncing listener ignores a second click that lands before it re-enables
    // itself on the main thread.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    view2131493087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    view2131493097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseClassifyFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw here instead of touching
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTopBar = null;
    target.course_cv = null;

    view2131493087.setOnClickListener(null);
    view2131493087 = null;
    view2131493097.setOnClickListener(null);
    view2131493097 = null;

    super.unbind();
  }
}
