/*
 * Wires a SmallCourseActivity to its layout. The constructor looks up required views in the source
 * view by id, stores ten of them in the activity's fields, and attaches debounced click listeners
 * to three more, all of which forward to the activity's onViewClicked. The three clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners later. The
 * superclass binding is set up before this class's own work and torn down after it.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;

public class SmallCourseActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private SmallCourseActivity target;

  private View view7f090171;

  private View view7f09032e;

  private View view7f090334;

  @UiThread
  public SmallCourseActivity_ViewBinding(SmallCourseActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallCourseActivity_ViewBinding(final SmallCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is absent under source, and the quoted text names
    // the failing field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTopTitle = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'llTopTitle'", LinearLayout.class);
    // hideDark is bound as a plain View, so no type is checked for it.
    target.hideDark = Utils.findRequiredView(source, R.id.hide_dark_view, "field 'hideDark'");
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.iv_up_down, "field 'ivUpDown'", ImageView.class);
    target.ivOn = Utils.findRequiredViewAsType(source, R.id.iv_on, "field 'ivOn'", ImageView.class);
    target.tvOfText = Utils.findRequiredViewAsType(source, R.id.tv_of_text, "field 'tvOfText'", TextView.class);
    // One local variable is reused for each clickable view, so it is copied into a field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    view7f090171 = view;
    // The debouncing listener ignores clicks that come too soon after an accepted one, so rapid
    // taps reach onViewClicked once. The clicked View is the only thing onViewClicked receives to
    // tell the three views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_on, "method 'onViewClicked'");
    view7f09032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_pop, "method 'onViewClicked'");
    view7f090334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmallCourseActivity target = this.target;
    // A second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.llTopTitle = null;
    target.hideDark = null;
    target.container = null;
    target.topBar = null;
    target.ivUpDown = null;
    target.ivOn = null;
    target.tvOfText = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
    view7f09032e.setOnClickListener(null);
    view7f09032e = null;
    view7f090334.setOnClickListener(null);
    view7f090334 = null;

    super.unbind();
  }
}
