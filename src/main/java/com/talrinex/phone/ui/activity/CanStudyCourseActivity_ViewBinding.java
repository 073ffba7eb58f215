/*
 * Binds the views in CanStudyCourseActivity's layout into eleven fields and sends taps on three
 * other views to its onViewClicked method. iv_message, rl_on and rl_show_pop get a listener but no
 * field on the activity. They are remembered here only so unbind can remove that listener. unbind
 * nulls the fields, detaches the three listeners and then clears the base binding, and it throws
 * if called twice.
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

public class CanStudyCourseActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private CanStudyCourseActivity target;

  private View ivMessageClickView;
  private View rlOnClickView;
  private View rlShowPopClickView;

  @UiThread
  public CanStudyCourseActivity_ViewBinding(CanStudyCourseActivity target) {
    // Searches from the decor view, so the lookup covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanStudyCourseActivity_ViewBinding(final CanStudyCourseActivity target, View source) {
    // Base-class bindings are set up before the fields below.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has an unexpected type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_course_type = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tv_course_type'", TextView.class);
    target.tvOfText = Utils.findRequiredViewAsType(source, R.id.tv_of_text, "field 'tvOfText'", TextView.class);
    target.llTopTitle = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field 'llTopTitle'", LinearLayout.class);
    // hideDark is stored as a plain View, so no cast is applied and any view type with this id is
    // accepted.
    target.hideDark = Utils.findRequiredView(source, R.id.hide_dark_view, "field 'hideDark'");
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.iv_up_down, "field 'ivUpDown'", ImageView.class);
    target.ivOn = Utils.findRequiredViewAsType(source, R.id.iv_on, "field 'ivOn'", ImageView.class);
    // The description names only the method because this view gets no field on the activity; the
    // reference is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    ivMessageClickView = view;
    // All three views share onViewClicked, which receives the tapped view. The debouncing listener
    // ignores a repeat tap until the main thread's next posted task runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_on, "method 'onViewClicked'");
    rlOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_pop, "method 'onViewClicked'");
    rlShowPopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CanStudyCourseActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch listeners that were already
    // removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.tv_course_type = null;
    target.tvOfText = null;
    target.llTopTitle = null;
    target.hideDark = null;
    target.container = null;
    target.topBar = null;
    target.ivUpDown = null;
    target.ivOn = null;

    // Each anonymous listener holds the activity, so it is detached before the reference is
    // dropped.
    ivMessageClickView.setOnClickListener(null);
    ivMessageClickView = null;
    rlOnClickView.setOnClickListener(null);
    rlOnClickView = null;
    rlShowPopClickView.setOnClickListener(null);
    rlShowPopClickView = null;

    // The base binding is cleared after this class's own fields.
    super.unbind();
  }
}
