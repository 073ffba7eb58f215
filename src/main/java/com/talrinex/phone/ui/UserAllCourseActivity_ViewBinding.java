/*
 * Binds the course-list screen's views to fields of UserAllCourseActivity and sends clicks on its
 * three selector text views to the activity's OnTyleclick, using ButterKnife's lookup helpers. The
 * constructor finds each view under the given root and stores it on the target. It also keeps the
 * clickable views in its own fields so that unbind can detach their listeners. unbind works only
 * once; after it, the target's bound fields are null.
 */
package com.talrinex.phone.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;
import com.talrinex.phone.customview.PullToUPRefreshLayout;

public class UserAllCourseActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  /**
   * Cleared by unbind, and also used there to detect a second call.
   */
  private UserAllCourseActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the next two fields serve the same
   * purpose.
   */
  private View view2131363606;

  private View view2131363610;

  private View view2131363612;

  @UiThread
  public UserAllCourseActivity_ViewBinding(UserAllCourseActivity target) {
    // The decor view is the window's root, so any view in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAllCourseActivity_ViewBinding(final UserAllCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent or the view has a different type; the quoted text names the field
    // in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout  = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", PullToUPRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_open, "field 'tv_select_open' and method 'OnTyleclick'");
    target.tv_select_open = Utils.castView(view, R.id.tv_select_open, "field 'tv_select_open'", TextView.class);
    view2131363606 = view;
    // The debouncing listener drops a click that arrives too soon after one it just handled, so a
    // quick double tap calls OnTyleclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share this handler, which must tell them apart by v.
        target.OnTyleclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_video, "field 'tv_select_video' and method 'OnTyleclick'");
    target.tv_select_video = Utils.castView(view, R.id.tv_select_video, "field 'tv_select_video'", TextView.class);
    view2131363610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnTyleclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_vip, "field 'tv_select_vip' and method 'OnTyleclick'");
    target.tv_select_vip = Utils.castView(view, R.id.tv_select_vip, "field 'tv_select_vip'", TextView.class);
    view2131363612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnTyleclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserAllCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tv_select_open = null;
    target.tv_select_video = null;
    target.tv_select_vip = null;

    // Removing the listeners drops the anonymous classes' references to target.
    view2131363606.setOnClickListener(null);
    view2131363606 = null;
    view2131363610.setOnClickListener(null);
    view2131363610 = null;
    view2131363612.setOnClickListener(null);
    view2131363612 = null;

    // The base class's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
