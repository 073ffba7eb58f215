/*
 * Populates the activity's view fields from a root view and sends clicks from the submit button
 * and the three chooser rows to onViewClicked(). The constructor keeps each clickable view in its
 * own field, and unbind() later uses these fields to remove the listeners before clearing the
 * target's references.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

/**
 * Wires the views and click handlers of IxleLorInfoActivity and releases them again in unbind().
 */
public class IxleLorInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null in unbind(), and unbind() uses that to reject a second call.
   */
  private IxleLorInfoActivity target;

  /**
   * The four view fields keep the clickable views so unbind() can detach their listeners; the
   * three row views have no field on the activity itself.
   */
  private View view2131363647;

  private View view2131363004;

  private View view2131363054;

  private View view2131363061;

  @UiThread
  public IxleLorInfoActivity_ViewBinding(IxleLorInfoActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's window can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IxleLorInfoActivity_ViewBinding(final IxleLorInfoActivity target, View source) {
    // The base binding runs first and binds BaseActivity's own fields from the same root.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and uses
    // the quoted field name in that error.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    target.headerGroup = Utils.findRequiredViewAsType(source, R.id.header_group, "field 'headerGroup'", LinearLayout.class);
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", EditText.class);
    target.etInputIdentity = Utils.findRequiredViewAsType(source, R.id.et_input_identity, "field 'etInputIdentity'", EditText.class);
    target.tvInputTag = Utils.findRequiredViewAsType(source, R.id.tv_input_tag, "field 'tvInputTag'", TextView.class);
    target.tvIdentityName = Utils.findRequiredViewAsType(source, R.id.tv_identity_name, "field 'tvIdentityName'", TextView.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    target.tvStudyTag = Utils.findRequiredViewAsType(source, R.id.tv_study_tag, "field 'tvStudyTag'", TextView.class);
    target.tvStudyName = Utils.findRequiredViewAsType(source, R.id.tv_study_name, "field 'tvStudyName'", TextView.class);
    target.tvStudy = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'tvStudy'", TextView.class);
    target.etInputQq = Utils.findRequiredViewAsType(source, R.id.et_input_qq, "field 'etInputQq'", EditText.class);
    target.etInputSchool = Utils.findRequiredViewAsType(source, R.id.et_input_school, "field 'etInputSchool'", EditText.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvCourseGetPrice = Utils.findRequiredViewAsType(source, R.id.tv_course_get_price, "field 'tvCourseGetPrice'", TextView.class);
    target.tvTimeTag = Utils.findRequiredViewAsType(source, R.id.tv_time_tag, "field 'tvTimeTag'", TextView.class);
    target.tvTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The submit button is both a field and a click target, so it is found once, cast for the
    // field, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit_info, "field 'tvSubmitInfo' and method 'onViewClicked'");
    target.tvSubmitInfo = Utils.castView(view, R.id.tv_submit_info, "field 'tvSubmitInfo'", TextView.class);
    view2131363647 = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap does not call onViewClicked twice, for example sending two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The chooser rows only get a listener and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_identity_click, "method 'onViewClicked'");
    view2131363004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_study_click, "method 'onViewClicked'");
    view2131363054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_click, "method 'onViewClicked'");
    view2131363061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared before the views are released, so a repeated unbind() reaches the
    // exception instead of running twice.
    IxleLorInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.topBar = null;
    target.headerGroup = null;
    target.etInputName = null;
    target.etInputIdentity = null;
    target.tvInputTag = null;
    target.tvIdentityName = null;
    target.tvIdentity = null;
    target.tvStudyTag = null;
    target.tvStudyName = null;
    target.tvStudy = null;
    target.etInputQq = null;
    target.etInputSchool = null;
    target.etInputPhone = null;
    target.tvCourseName = null;
    target.tvCoursePrice = null;
    target.tvCourseGetPrice = null;
    target.tvTimeTag = null;
    target.tvTimeName = null;
    target.tvTime = null;
    target.tvSubmitInfo = null;

    // Removing each listener drops the anonymous listener's reference to the activity held by the
    // view.
    view2131363647.setOnClickListener(null);
    view2131363647 = null;
    view2131363004.setOnClickListener(null);
    view2131363004 = null;
    view2131363054.setOnClickListener(null);
    view2131363054 = null;
    view2131363061.setOnClickListener(null);
    view2131363061 = null;

    // The base class clears its own bindings last, after this class's fields are released.
    super.unbind();
  }
}
