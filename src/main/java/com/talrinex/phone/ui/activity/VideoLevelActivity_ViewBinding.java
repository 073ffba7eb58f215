/*
 * ButterKnife-generated binding for VideoLevelActivity. It assigns the two icon ImageViews to the
 * activity's fields and wires both quality rows to onViewClicked through debouncing listeners. The
 * row views are kept so unbind can detach those listeners after nulling the fields.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class VideoLevelActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoLevelActivity target;

  /**
   * Held only so unbind can remove the click listener; rlLcView does the same for the other row.
   */
  private View rlGqView;

  private View rlLcView;

  @UiThread
  public VideoLevelActivity_ViewBinding(VideoLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoLevelActivity_ViewBinding(final VideoLevelActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup, so a layout without either icon id throws here.
    target.ivGq = Utils.findRequiredViewAsType(source, R.id.iv_gq, "field 'ivGq'", ImageView.class);
    target.ivLc = Utils.findRequiredViewAsType(source, R.id.iv_lc, "field 'ivLc'", ImageView.class);
    // The rows are click targets only and have no fields, so each is looked up and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_gq, "method 'onViewClicked'");
    rlGqView = view;
    // ButterKnife's debouncing listener drops repeated clicks arriving in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lc, "method 'onViewClicked'");
    rlLcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoLevelActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGq = null;
    target.ivLc = null;

    // The listeners are removed so the rows stop calling into the activity once it is unbound.
    rlGqView.setOnClickListener(null);
    rlGqView = null;
    rlLcView.setOnClickListener(null);
    rlLcView = null;

    super.unbind();
  }
}
