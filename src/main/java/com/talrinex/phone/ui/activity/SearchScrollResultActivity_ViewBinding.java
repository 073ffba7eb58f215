/*
 * Binds each annotated view field of SearchScrollResultActivity from the layout, and clears the
 * fields again. The one-argument constructor searches the whole window's decor view. The
 * two-argument one first lets the base class bind its own views, then looks up each id under the
 * given root; ButterKnife's lookup throws if a view is missing or has the wrong type. unbind works
 * once: it nulls the fields, then lets the base class unbind.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.talrinex.phone.customview.NoScrollRecyclerView;
import com.talrinex.phone.customview.ViewPagerIndicator;
import com.talrinex.phone.customview.scrollView.JudgeNestedScrollView;
import com.talrinex.phone.ui.SearchView;

public class SearchScrollResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private SearchScrollResultActivity target;

  @UiThread
  public SearchScrollResultActivity_ViewBinding(SearchScrollResultActivity target) {
    // The decor view is the window root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchScrollResultActivity_ViewBinding(SearchScrollResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each assignment writes the activity's field directly, so the field must not be private; the
    // quoted name appears only in error messages.
    target.main_search_layout = Utils.findRequiredViewAsType(source, R.id.main_search_layout, "field 'main_search_layout'", SearchView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", NoScrollRecyclerView.class);
    target.indicatorDefault = Utils.findRequiredViewAsType(source, R.id.indicator_default, "field 'indicatorDefault'", ViewPagerIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.PullToRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", RecyclerView.class);
    target.magicIndicatorTitle = Utils.findRequiredViewAsType(source, R.id.magic_indicator_title, "field 'magicIndicatorTitle'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SearchScrollResultActivity target = this.target;
    // A second unbind fails here instead of running the nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_search_layout = null;
    target.llResult = null;
    target.recyclerView = null;
    target.indicatorDefault = null;
    target.vp = null;
    target.swipeRefreshLayout = null;
    target.mViewPager = null;
    target.magicIndicator = null;
    target.magicIndicatorTitle = null;
    target.scrollView = null;
    target.toolbar = null;

    // Runs last, after this class's fields are cleared.
    super.unbind();
  }
}
