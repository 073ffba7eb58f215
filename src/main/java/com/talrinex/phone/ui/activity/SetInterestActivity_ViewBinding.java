/*
 * Wires SetInterestActivity's two view fields and its close-icon click when constructed, and
 * undoes that on unbind. Lookups go through ButterKnife's required-view helpers, so a missing view
 * fails at construction. Clicks on the close icon pass through DebouncingOnClickListener to
 * onViewClicked.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;

public class SetInterestActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  private SetInterestActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131362413;

  @UiThread
  public SetInterestActivity_ViewBinding(SetInterestActivity target) {
    // Without a source view, the window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetInterestActivity_ViewBinding(final SetInterestActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
    target.llRv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'llRv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_interent_close, "method 'onViewClicked'");
    view2131362413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetInterestActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseCount = null;
    target.llRv = null;

    view2131362413.setOnClickListener(null);
    view2131362413 = null;

    super.unbind();
  }
}
