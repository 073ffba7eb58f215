/*
 * Finds the answer screen's views inside a root view, casts each to its expected widget type and
 * stores it in a field of the DoAnswerActivity. Four of these views are wired to the activity's
 * onViewClicked. Each lookup is required, so a missing id or wrong type throws during
 * construction. unbind reverses the work: it clears the activity's fields, detaches the four click
 * listeners, and then runs the base binding's unbind.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.talrinex.phone.customview.NoScrollRecyclerView;
import com.talrinex.phone.customview.RingProgressBar;
import com.talrinex.phone.customview.richText.RichTextEditor;
import com.talrinex.phone.customview.video.AudioRecordButton2;

public class DoAnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which marks the bindings as cleared so a second unbind call fails.
   */
  private DoAnswerActivity target;

  /**
   * These four fields keep the clickable views only so unbind can later remove their listeners.
   */
  private View view2131363339;

  private View view2131362328;

  private View view2131362326;

  private View view2131362327;

  @UiThread
  public DoAnswerActivity_ViewBinding(DoAnswerActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoAnswerActivity_ViewBinding(final DoAnswerActivity target, View source) {
    // The base binding fills its own fields on the same target before this class adds the answer
    // screen's views.
    super(target, source);

    this.target = target;

    View view;
    // The description string is used in the exception message when the view is missing or cannot
    // be cast.
    view = Utils.findRequiredView(source, R.id.tv_ans_put, "field 'tvAnsPut' and method 'onViewClicked'");
    target.tvAnsPut = Utils.castView(view, R.id.tv_ans_put, "field 'tvAnsPut'", TextView.class);
    view2131363339 = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still pending, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, so the activity must tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.tvTipVideo = Utils.findRequiredViewAsType(source, R.id.tv_tip_video, "field 'tvTipVideo'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.llll, "field 'mLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ans_pic, "field 'ivAnsPic' and method 'onViewClicked'");
    target.ivAnsPic = Utils.castView(view, R.id.iv_ans_pic, "field 'ivAnsPic'", ImageView.class);
    view2131362328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ans_amr, "field 'ivAnsAmr' and method 'onViewClicked'");
    target.ivAnsAmr = Utils.castView(view, R.id.iv_ans_amr, "field 'ivAnsAmr'", ImageView.class);
    view2131362326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noRv = Utils.findRequiredViewAsType(source, R.id.no_rv, "field 'noRv'", NoScrollRecyclerView.class);
    target.rvShowImage = Utils.findRequiredViewAsType(source, R.id.rv_show_image, "field 'rvShowImage'", RecyclerView.class);
    target.rlAmrContent = Utils.findRequiredViewAsType(source, R.id.rl_amr_content, "field 'rlAmrContent'", RelativeLayout.class);
    target.voiceBtn = Utils.findRequiredViewAsType(source, R.id.voice_btn, "field 'voiceBtn'", AudioRecordButton2.class);
    target.etAnsText = Utils.findRequiredViewAsType(source, R.id.et_ans_text, "field 'etAnsText'", RichTextEditor.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.answer_scroll, "field 'mScrollView'", ScrollView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.view_rpg, "field 'mProgressBar'", RingProgressBar.class);
    target.tvImageCount = Utils.findRequiredViewAsType(source, R.id.tv_image_count, "field 'tvImageCount'", TextView.class);
    target.llImageCount = Utils.findRequiredViewAsType(source, R.id.ll_image_count, "field 'llImageCount'", LinearLayout.class);
    // The back view gets only a click listener and no activity field, which is why its description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.iv_ans_back, "method 'onViewClicked'");
    view2131362327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoAnswerActivity target = this.target;
    // Guards against a second call, which would otherwise dereference the already-null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    target.tvAnsPut = null;
    target.tvTipVideo = null;
    target.mLinearLayout = null;
    target.ivAnsPic = null;
    target.ivAnsAmr = null;
    target.noRv = null;
    target.rvShowImage = null;
    target.rlAmrContent = null;
    target.voiceBtn = null;
    target.etAnsText = null;
    target.mScrollView = null;
    target.mProgressBar = null;
    target.tvImageCount = null;
    target.llImageCount = null;

    // Removing each listener drops the anonymous class's captured reference to target, so these
    // views stop pointing at the activity.
    view2131363339.setOnClickListener(null);
    view2131363339 = null;
    view2131362328.setOnClickListener(null);
    view2131362328 = null;
    view2131362326.setOnClickListener(null);
    view2131362326 = null;
    view2131362327.setOnClickListener(null);
    view2131362327 = null;

    // Runs last so the base class clears its own fields after this subclass is done.
    super.unbind();
  }
}
