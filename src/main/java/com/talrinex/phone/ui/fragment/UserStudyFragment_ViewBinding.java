/*
 * Links UserStudyFragment's six annotated view fields to views in a given layout and later
 * releases them. The constructor looks up each id in source and casts the view to the field's
 * declared type. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind sets every field back to null.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.CanScrollViewPager;
import com.talrinex.phone.customview.scollTab.MagicIndicator;

public class UserStudyFragment_ViewBinding implements Unbinder {
  private UserStudyFragment target;

  @UiThread
  public UserStudyFragment_ViewBinding(UserStudyFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_user, "field 'viewpager'", CanScrollViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tl_cate, "field 'magicIndicator'", MagicIndicator.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStudyFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.magicIndicator = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_next = null;
    target.topBar = null;
  }
}
