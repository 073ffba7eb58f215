/*
 * Connects CourseFilterDialog's annotated fields and click methods to the views of its layout, in
 * ButterKnife's binding style. The constructor looks up each view by id and casts it into the
 * dialog's field. Each clickable view gets a DebouncingOnClickListener that forwards to
 * commitFilter, OnSelectTeach or OnSelectType. Each clickable view is also kept in its own field
 * so unbind can detach the listener. unbind nulls the dialog's fields and can succeed only once.
 */
package com.talrinex.phone.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class CourseFilterDialog_ViewBinding implements Unbinder {
  private CourseFilterDialog target;

  private View view2131363393;

  private View view2131363657;

  private View view2131363658;

  private View view2131363659;

  private View view2131363689;

  private View view2131363688;

  private View view2131363686;

  @UiThread
  public CourseFilterDialog_ViewBinding(CourseFilterDialog target) {
    // Without an explicit source, lookups search the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseFilterDialog_ViewBinding(final CourseFilterDialog target, View source) {
    this.target = target;

    View view;
    target.course_cv = Utils.findRequiredViewAsType(source, R.id.course_cv, "field 'course_cv'", CourseFilterClassifyView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'commitFilter'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view2131363393 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // commitFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teach_all, "field 'tv_teach_all' and method 'OnSelectTeach'");
    target.tv_teach_all = Utils.castView(view, R.id.tv_teach_all, "field 'tv_teach_all'", TextView.class);
    view2131363657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so OnSelectTeach can switch on its id.
        target.OnSelectTeach(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teach_live, "field 'tv_teach_live' and method 'OnSelectTeach'");
    target.tv_teach_live = Utils.castView(view, R.id.tv_teach_live, "field 'tv_teach_live'", TextView.class);
    view2131363658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSelectTeach(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teach_video, "field 'tv_teach_video' and method 'OnSelectTeach'");
    target.tv_teach_video = Utils.castView(view, R.id.tv_teach_video, "field 'tv_teach_video'", TextView.class);
    view2131363659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSelectTeach(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_all, "field 'tv_type_all' and method 'OnSelectType'");
    target.tv_type_all = Utils.castView(view, R.id.tv_type_all, "field 'tv_type_all'", TextView.class);
    view2131363686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSelectType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_public, "field 'tv_type_public' and method 'OnSelectType'");
    target.tv_type_public = Utils.castView(view, R.id.tv_type_public, "field 'tv_type_public'", TextView.class);
    view2131363688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSelectType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_vip, "field 'tv_type_vip' and method 'OnSelectType'");
    target.tv_type_vip = Utils.castView(view, R.id.tv_type_vip, "field 'tv_type_vip'", TextView.class);
    view2131363689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSelectType(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFilterDialog target = this.target;
    // target is nulled first, so a second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_cv = null;
    target.tv_commit = null;
    target.tv_teach_all = null;
    target.tv_teach_live = null;
    target.tv_teach_video = null;
    target.tv_type_all = null;
    target.tv_type_public = null;
    target.tv_type_vip = null;

    // Removing each listener drops the reference from that view back to the dialog.
    view2131363393.setOnClickListener(null);
    view2131363393 = null;
    view2131363657.setOnClickListener(null);
    view2131363657 = null;
    view2131363658.setOnClickListener(null);
    view2131363658 = null;
    view2131363659.setOnClickListener(null);
    view2131363659 = null;
    view2131363686.setOnClickListener(null);
    view2131363686 = null;
    view2131363688.setOnClickListener(null);
    view2131363688 = null;
    view2131363689.setOnClickListener(null);
    view2131363689 = null;
  }
}
