/*
 * Connects SetNickActivity's annotated fields to views under a root view and sends clicks on
 * tv_ans_put and iv_clear_nick to onViewClicked, with unbind reversing every field assignment and
 * listener.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class SetNickActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetNickActivity target;

  private View view2131363339;

  private View view2131362356;

  @UiThread
  public SetNickActivity_ViewBinding(SetNickActivity target) {
    // The single-argument form searches the activity's decor view, covering its full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNickActivity_ViewBinding(final SetNickActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another type throws here, with the field name in the message.
    target.tvAnsTitle = Utils.findRequiredViewAsType(source, R.id.tv_ans_title, "field 'tvAnsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ans_put, "field 'tvAnsPut' and method 'onViewClicked'");
    target.tvAnsPut = Utils.castView(view, R.id.tv_ans_put, "field 'tvAnsPut'", TextView.class);
    view2131363339 = view;
    // The debouncing listener ignores a second click before the first one's re-enable runs, so one
    // quick double tap on tv_ans_put cannot start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etPutNick and tvAnsTitle get fields only, no click handling.
    target.etPutNick = Utils.findRequiredViewAsType(source, R.id.et_put_nick, "field 'etPutNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_nick, "field 'ivClearNick' and method 'onViewClicked'");
    target.ivClearNick = Utils.castView(view, R.id.iv_clear_nick, "field 'ivClearNick'", ImageView.class);
    view2131362356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetNickActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnsTitle = null;
    target.tvAnsPut = null;
    target.etPutNick = null;
    target.ivClearNick = null;

    view2131363339.setOnClickListener(null);
    view2131363339 = null;
    view2131362356.setOnClickListener(null);
    view2131362356 = null;

    // super.unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
