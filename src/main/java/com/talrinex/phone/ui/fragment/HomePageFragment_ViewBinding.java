/*
 * Binds HomePageFragment's list, swipe-refresh, toolbar, top bar and hidden-interest views into
 * the fragment's fields. It also attaches click handlers to three views, all of which go to
 * onViewClicked. The constructor runs after the base binding. unbind clears each field, detaches
 * the three listeners and then calls the base unbind, and a second call throws.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;

public class HomePageFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  private HomePageFragment target;

  /**
   * Click sources kept for unbind. Only the first also has a fragment field; the search area and
   * message icon are held only here.
   */
  private View view2131493123;

  private View view2131493087;

  private View view2131493097;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llRv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'llRv'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", LinearLayout.class);
    // One lookup serves both the ivAddHideInterent field and its click listener; castView fails if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_add_hide_interent, "field 'ivAddHideInterent' and method 'onViewClicked'");
    target.ivAddHideInterent = Utils.castView(view, R.id.iv_add_hide_interent, "field 'ivAddHideInterent'", ImageView.class);
    view2131493123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHideView = Utils.findRequiredViewAsType(source, R.id.ll_hide_view, "field 'llHideView'", LinearLayout.class);
    target.rvMyHideInterent = Utils.findRequiredViewAsType(source, R.id.rv_my_hide_interent, "field 'rvMyHideInterent'", RecyclerView.class);
    target.llHideInterent = Utils.findRequiredViewAsType(source, R.id.ll_hide_interent, "field 'llHideInterent'", LinearLayout.class);
    // Three views share onViewClicked, so it has to branch on the clicked view: here the search
    // area, and below it the message icon.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    view2131493087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    view2131493097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.llRv = null;
    target.mToolbar = null;
    target.topBar = null;
    target.ivAddHideInterent = null;
    target.llHideView = null;
    target.rvMyHideInterent = null;
    target.llHideInterent = null;

    // The saved view is used because the fragment's ivAddHideInterent field was already nulled
    // above.
    view2131493123.setOnClickListener(null);
    view2131493123 = null;
    view2131493087.setOnClickListener(null);
    view2131493087 = null;
    view2131493097.setOnClickListener(null);
    view2131493097 = null;

    super.unbind();
  }
}
