/*
 * Fills the views of a HomePageAdapter.ViewHolder from an inflated row and clears them again. The
 * constructor looks up each view id in the source view and stores the result in the matching
 * holder field. Every lookup is optional, so any id the inflated layout lacks leaves its field
 * null instead of failing. unbind nulls the same fields and drops the holder reference, and it may
 * run only once per binding.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.NoScrollRecyclerView;
import com.talrinex.phone.customview.NoScrollViewPagerAutoHeight;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.youth.banner.Banner;

public class HomePageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HomePageAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. It assigns all eighteen fields in one pass, and different section
   * layouts contain different subsets of these ids.
   */
  @UiThread
  public HomePageAdapter$ViewHolder_ViewBinding(HomePageAdapter.ViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent and casts the view to the given
    // class when it is present. The quoted field name only labels error messages.
    target.bannerView = Utils.findOptionalViewAsType(source, R.id.banner, "field 'bannerView'", Banner.class);
    target.cd_content = Utils.findOptionalViewAsType(source, R.id.cd_content, "field 'cd_content'", CardView.class);
    target.ll_banner_tag = Utils.findOptionalViewAsType(source, R.id.ll_banner_tag, "field 'll_banner_tag'", LinearLayout.class);
    target.catelogLayout = Utils.findOptionalViewAsType(source, R.id.catelog_layout, "field 'catelogLayout'", LinearLayout.class);
    target.rvHotData = Utils.findOptionalViewAsType(source, R.id.rv_hot_data, "field 'rvHotData'", NoScrollRecyclerView.class);
    target.rvVodData = Utils.findOptionalViewAsType(source, R.id.rv_vod_data, "field 'rvVodData'", NoScrollRecyclerView.class);
    target.recommendOneLayout = Utils.findOptionalViewAsType(source, R.id.card_view, "field 'recommendOneLayout'", LinearLayout.class);
    target.recommendGridLayout = Utils.findOptionalViewAsType(source, R.id.recommend_layout, "field 'recommendGridLayout'", LinearLayout.class);
    target.hotLiveLayout = Utils.findOptionalViewAsType(source, R.id.hot_live_layout, "field 'hotLiveLayout'", LinearLayout.class);
    target.recommendRecycle = Utils.findOptionalViewAsType(source, R.id.recommend_recycle, "field 'recommendRecycle'", RecyclerView.class);
    target.mMagicIndicator = Utils.findOptionalViewAsType(source, R.id.item_tabs, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mMiaoShaViewPage = Utils.findOptionalViewAsType(source, R.id.miaosha_viewpager, "field 'mMiaoShaViewPage'", NoScrollViewPagerAutoHeight.class);
    target.rvBottom = Utils.findOptionalViewAsType(source, R.id.rv_bottom, "field 'rvBottom'", RecyclerView.class);
    target.recommendAllTv = Utils.findOptionalViewAsType(source, R.id.tv_all, "field 'recommendAllTv'", TextView.class);
    target.hotLivingAll = Utils.findOptionalViewAsType(source, R.id.ll_hot_all, "field 'hotLivingAll'", TextView.class);
    target.vodAllBt = Utils.findOptionalViewAsType(source, R.id.ll_vod_all, "field 'vodAllBt'", TextView.class);
    target.iv_promotion = Utils.findOptionalViewAsType(source, R.id.iv_promotion, "field 'iv_promotion'", ImageView.class);
    target.recommendTitle = Utils.findOptionalViewAsType(source, R.id.tv_recommend1, "field 'recommendTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageAdapter.ViewHolder target = this.target;
    // A second call throws IllegalStateException, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a call that fails partway cannot be repeated.
    this.target = null;

    target.bannerView = null;
    target.cd_content = null;
    target.ll_banner_tag = null;
    target.catelogLayout = null;
    target.rvHotData = null;
    target.rvVodData = null;
    target.recommendOneLayout = null;
    target.recommendGridLayout = null;
    target.hotLiveLayout = null;
    target.recommendRecycle = null;
    target.mMagicIndicator = null;
    target.mMiaoShaViewPage = null;
    target.rvBottom = null;
    target.recommendAllTv = null;
    target.hotLivingAll = null;
    target.vodAllBt = null;
    target.iv_promotion = null;
    target.recommendTitle = null;
  }
}
