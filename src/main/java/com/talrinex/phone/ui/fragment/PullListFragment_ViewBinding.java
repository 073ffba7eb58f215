/*
 * Extends the base status binding: the super constructor binds first, then this class binds the
 * inbox RecyclerView, the bottom edit bar and the top text. Three TextViews get debounced
 * listeners that call onViewClicked. unbind clears this class's fields and listeners, then calls
 * super.unbind last so the base binding clears its own fields.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;
import com.talrinex.phone.customview.StatusLayout;

/**
 * Binds the inbox list, its edit bar and the fragment's own status_layout field (which hides the
 * base class's one); the three text buttons call onViewClicked.
 */
public class PullListFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  /**
   * Separate from the base binding's reference to the same fragment; unbind checks and clears only
   * this one.
   */
  private PullListFragment target;

  /**
   * Each listener-bearing view is kept in its own field so unbind can detach its listener.
   */
  private View viewBottomLeft;

  private View viewBottomRight;

  private View viewTopText;

  @UiThread
  public PullListFragment_ViewBinding(final PullListFragment target, View source) {
    // Java requires the super call first; the base fields are bound from the same source view
    // before this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    target.rvPullList = Utils.findRequiredViewAsType(source, R.id.rv_pull_list, "field 'rvPullList'", RecyclerView.class);
    // Looked up as a plain View, so the same reference can hold the listener and be cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_bottom_left, "field 'tvBottomLeft' and method 'onViewClicked'");
    // castView throws if the view is not a TextView.
    target.tvBottomLeft = Utils.castView(view, R.id.tv_bottom_left, "field 'tvBottomLeft'", TextView.class);
    viewBottomLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_right, "field 'tvBottomRight' and method 'onViewClicked'");
    target.tvBottomRight = Utils.castView(view, R.id.tv_bottom_right, "field 'tvBottomRight'", TextView.class);
    viewBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, since only the View type is needed.
    target.vBottomLine = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
    target.llBottomContent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_content, "field 'llBottomContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_top_text, "field 'tvTopText' and method 'onViewClicked'");
    target.tvTopText = Utils.castView(view, R.id.tv_top_text, "field 'tvTopText'", TextView.class);
    viewTopText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
  }

  @Override
  public void unbind() {
    PullListFragment target = this.target;
    // Throws on a second unbind before reaching super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPullList = null;
    target.tvBottomLeft = null;
    target.tvBottomRight = null;
    target.vBottomLine = null;
    target.llBottomContent = null;
    target.tvTopText = null;
    target.statusLayout = null;

    // Removing the listeners drops their captured reference to the fragment.
    viewBottomLeft.setOnClickListener(null);
    viewBottomLeft = null;
    viewBottomRight.setOnClickListener(null);
    viewBottomRight = null;
    viewTopText.setOnClickListener(null);
    viewTopText = null;

    // Runs last, so the base binding's fields are cleared after this subclass's.
    super.unbind();
  }
}
