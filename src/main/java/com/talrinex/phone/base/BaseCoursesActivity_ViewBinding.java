/*
 * Binds the list screen's optional views after the superclass has bound BaseActivity's fields.
 * unbind() clears those views and then hands off to the base unbind.
 */
package com.talrinex.phone.base;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class BaseCoursesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseCoursesActivity target;

  @UiThread
  public BaseCoursesActivity_ViewBinding(BaseCoursesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCoursesActivity_ViewBinding(BaseCoursesActivity target, View source) {
    super(target, source);

    // Each binding level keeps its own target reference; the superclass constructor has already
    // set the base level's copy.
    this.target = target;

    target.llRv = Utils.findOptionalViewAsType(source, R.id.ll_rv, "field 'llRv'", LinearLayout.class);
    target.tvHint = Utils.findOptionalViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseCoursesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this level's copy first means a second unbind throws here, before super.unbind()
    // runs.
    this.target = null;

    target.llRv = null;
    target.tvHint = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    // Runs last, so the base fields and the back-button listener are released after the subclass
    // fields.
    super.unbind();
  }
}
