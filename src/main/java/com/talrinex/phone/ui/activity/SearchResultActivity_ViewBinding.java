/*
 * Binds seven views of the search-result layout to fields of SearchResultActivity. The decor view
 * is the default root, and each id must be present with the expected type. unbind clears the
 * fields once and then releases the base binding.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.talrinex.phone.customview.CustomViewPager;
import com.talrinex.phone.customview.NoScrollRecyclerView;
import com.talrinex.phone.customview.ViewPagerIndicator;
import com.talrinex.phone.ui.SearchView;

public class SearchResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind, where a null marks the bindings as already cleared.
   */
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Searches the whole window, so each id may sit anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once if the id is missing or its view has a different type.
    target.main_search_layout = Utils.findRequiredViewAsType(source, R.id.main_search_layout, "field 'main_search_layout'", SearchView.class);
    target.rvChioce = Utils.findRequiredViewAsType(source, R.id.rv_chioce, "field 'rvChioce'", RecyclerView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", NoScrollRecyclerView.class);
    target.indicatorDefault = Utils.findRequiredViewAsType(source, R.id.indicator_default, "field 'indicatorDefault'", ViewPagerIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
    // The category pager is bound here too, so it is set before the activity's init builds it.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.cate_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_search_layout = null;
    target.rvChioce = null;
    target.llResult = null;
    target.recyclerView = null;
    target.indicatorDefault = null;
    target.vp = null;
    target.mViewPager = null;

    // The base binding is released after this class's fields, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
