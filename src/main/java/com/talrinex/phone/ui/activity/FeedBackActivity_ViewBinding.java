/*
 * Connects FeedBackActivity's annotated fields and click handler to the views of its layout, and
 * undoes that on unbind. The constructor finds each required view under the source root and casts
 * it into the activity's field. It gives btn_commit, iv_clear_img, iv_add and tv_next a debouncing
 * listener that forwards to onCilcik; tv_next gets only the listener. The view references are kept
 * so unbind can remove the listeners after clearing the fields and before the parent binding is
 * released.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class FeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedBackActivity target;

  private View btnCommitView;
  private View ivClearImgView;
  private View ivAddView;
  private View tvNextView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout lacking any of these views fails
    // at bind time.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onCilcik'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener drops extra clicks made in quick succession, so a double tap on
    // commit runs onCilcik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCilcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_img, "field 'ivClearImg' and method 'onCilcik'");
    target.ivClearImg = Utils.castView(view, R.id.iv_clear_img, "field 'ivClearImg'", ImageView.class);
    ivClearImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCilcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onCilcik'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCilcik(p0);
      }
    });
    target.etFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'etFeedBack'", EditText.class);
    target.etTs = Utils.findRequiredViewAsType(source, R.id.et_ts, "field 'etTs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onCilcik'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCilcik(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCommit = null;
    target.ivClearImg = null;
    target.ivAdd = null;
    target.etFeedBack = null;
    target.etTs = null;

    // Listeners are removed so the views no longer call into the finished activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivClearImgView.setOnClickListener(null);
    ivClearImgView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    // The parent binding is released last.
    super.unbind();
  }
}
