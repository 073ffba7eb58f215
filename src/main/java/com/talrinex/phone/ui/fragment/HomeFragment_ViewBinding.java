/*
 * Binds HomeFragment's header, refresh, tab, pager, marquee and search-bar views from the inflated
 * layout into the fragment's fields, and attaches click handlers to four of them. A view that is
 * both a field and a click source is looked up once and cast to its field type, so one lookup
 * serves both. The constructor runs after the base binding. unbind nulls every field, detaches the
 * four listeners and then calls the base unbind, and it can run only once.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gongwen.marqueen.SimpleMarqueeView;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Fragment_ViewBinding;
import com.talrinex.phone.customview.ClassicsHeader;
import com.talrinex.phone.customview.SmartRefreshLayout;
import com.talrinex.phone.customview.StatusLayout;
import com.talrinex.phone.customview.scollTab.MagicIndicator;

public class HomeFragment_ViewBinding extends BaseStatus2Fragment_ViewBinding {
  private HomeFragment target;

  /**
   * The four view fields keep the click sources so unbind can remove their listeners after the
   * fragment's own fields have been nulled.
   */
  private View view2131493081;

  private View view2131493355;

  private View view2131493350;

  private View view2131493180;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    // findRequiredView fails with this description if the layout lacks the id, and castView fails
    // if the view is not a RelativeLayout. The description names both uses so either error points
    // at the right binding.
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'viewDown' and method 'onclick'");
    target.viewDown = Utils.castView(view, R.id.ll_video, "field 'viewDown'", RelativeLayout.class);
    view2131493081 = view;
    // ll_video, iv_click_close and rl_show_content all route to onclick, so that method must
    // dispatch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_home_hint = Utils.findRequiredViewAsType(source, R.id.tv_home_hint, "field 'tv_home_hint'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mMagicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_click_close, "field 'iv_click_close' and method 'onclick'");
    target.iv_click_close = Utils.castView(view, R.id.iv_click_close, "field 'iv_click_close'", ImageView.class);
    view2131493355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.floor = Utils.findRequiredViewAsType(source, R.id.secondfloor, "field 'floor'", ImageView.class);
    // Unlike the other three click sources, show_hide_indicator goes to onViewClicked rather than
    // onclick.
    view = Utils.findRequiredView(source, R.id.show_hide_indicator, "field 'btIntrestSelect' and method 'onViewClicked'");
    target.btIntrestSelect = Utils.castView(view, R.id.show_hide_indicator, "field 'btIntrestSelect'", ImageView.class);
    view2131493350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classics = Utils.findRequiredViewAsType(source, R.id.classics, "field 'classics'", ClassicsHeader.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TwoLevelHeader.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.mSimpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.simpleMarqueeView, "field 'mSimpleMarqueeView'", SimpleMarqueeView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.titile_layout, "field 'mTitleLayout'", LinearLayout.class);
    target.ivTzai = Utils.findRequiredViewAsType(source, R.id.iv_tzai, "field 'ivTzai'", ImageView.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottomLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_show_content, "field 'rlShowContent' and method 'onclick'");
    target.rlShowContent = Utils.castView(view, R.id.rl_show_content, "field 'rlShowContent'", RelativeLayout.class);
    view2131493180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mCateLogLayout = Utils.findRequiredViewAsType(source, R.id.catelogs_layout, "field 'mCateLogLayout'", LinearLayout.class);
    // Bound as a plain View with no cast, so these two fields accept any view type in the layout.
    target.mSearchBg = Utils.findRequiredView(source, R.id.search_bg, "field 'mSearchBg'");
    target.mGrayLine = Utils.findRequiredView(source, R.id.top_gray_line, "field 'mGrayLine'");
    target.mSearchBgOrigin = Utils.findRequiredViewAsType(source, R.id.search_bg_origin, "field 'mSearchBgOrigin'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeated unbind throw on the check above instead
    // of running twice.
    this.target = null;

    target.statusLayout = null;
    target.viewDown = null;
    target.tv_home_hint = null;
    target.mMagicIndicator = null;
    target.iv_click_close = null;
    target.floor = null;
    target.btIntrestSelect = null;
    target.classics = null;
    target.header = null;
    target.refreshLayout = null;
    target.viewPager = null;
    target.mSimpleMarqueeView = null;
    target.mTitleLayout = null;
    target.ivTzai = null;
    target.bottomLine = null;
    target.rlShowContent = null;
    target.mCateLogLayout = null;
    target.mSearchBg = null;
    target.mGrayLine = null;
    target.mSearchBgOrigin = null;

    // Listeners are removed through the saved views, not the fragment fields, which were nulled
    // just above.
    view2131493081.setOnClickListener(null);
    view2131493081 = null;
    view2131493355.setOnClickListener(null);
    view2131493355 = null;
    view2131493350.setOnClickListener(null);
    view2131493350 = null;
    view2131493180.setOnClickListener(null);
    view2131493180 = null;

    super.unbind();
  }
}
