/*
 * ButterKnife-generated binding for VideoDownloadPathActivity. It finds each required view under
 * the root and assigns it to the activity's public fields. Both rows are wired to onViewClicked
 * through debouncing listeners, and the row views are kept so unbind can detach those listeners
 * after nulling the fields.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class VideoDownloadPathActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoDownloadPathActivity target;

  /**
   * Held only so unbind can remove the click listener; rlIndex1View serves the same purpose for
   * the first row.
   */
  private View rlIndex2View;

  private View rlIndex1View;

  @UiThread
  public VideoDownloadPathActivity_ViewBinding(VideoDownloadPathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDownloadPathActivity_ViewBinding(final VideoDownloadPathActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // rl_index2 is both a field and a click target, so it is looked up once, then cast for the
    // field and given a listener. rl_index1 is only a click target and has no field.
    view = Utils.findRequiredView(source, R.id.rl_index2, "field 'rlIndex2' and method 'onViewClicked'");
    target.rlIndex2 = Utils.castView(view, R.id.rl_index2, "field 'rlIndex2'", RelativeLayout.class);
    rlIndex2View = view;
    // ButterKnife's debouncing listener drops repeated clicks arriving in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitleIndex2 = Utils.findRequiredViewAsType(source, R.id.tv_title_index2, "field 'tvTitleIndex2'", TextView.class);
    target.tvHintIndex2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_index2, "field 'tvHintIndex2'", TextView.class);
    target.tvTitleIndex1 = Utils.findRequiredViewAsType(source, R.id.tv_title_index1, "field 'tvTitleIndex1'", TextView.class);
    target.tvHintIndex1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_index1, "field 'tvHintIndex1'", TextView.class);
    target.ivIndex1 = Utils.findRequiredViewAsType(source, R.id.iv_index1, "field 'ivIndex1'", ImageView.class);
    target.ivIndex2 = Utils.findRequiredViewAsType(source, R.id.iv_index2, "field 'ivIndex2'", ImageView.class);
    target.vHx = Utils.findRequiredView(source, R.id.v_hx, "field 'vHx'");
    // The error description names only the method, since the first row has no bound field.
    view = Utils.findRequiredView(source, R.id.rl_index1, "method 'onViewClicked'");
    rlIndex1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoDownloadPathActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlIndex2 = null;
    target.tvTitleIndex2 = null;
    target.tvHintIndex2 = null;
    target.tvTitleIndex1 = null;
    target.tvHintIndex1 = null;
    target.ivIndex1 = null;
    target.ivIndex2 = null;
    target.vHx = null;

    // The listeners are removed so the row views stop calling into the activity once it is
    // unbound.
    rlIndex2View.setOnClickListener(null);
    rlIndex2View = null;
    rlIndex1View.setOnClickListener(null);
    rlIndex1View = null;

    super.unbind();
  }
}
