/*
 * Fills HomeZhuanTiActivity's bound fields from a root view and sends clicks on the back and next
 * views to onViewClicked through debounced listeners. The constructor looks up the title, next
 * label, load-more label, poster, scroll view and grid. unbind clears those fields, detaches both
 * listeners and then lets the base binding release its own views. A binding can be unbound only
 * once, and its null target marks it as used up.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;
import com.talrinex.phone.customview.SmartScrollView;

public class HomeZhuanTiActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  private HomeZhuanTiActivity target;

  private View tvNextView;

  private View ivBackView;

  @UiThread
  public HomeZhuanTiActivity_ViewBinding(HomeZhuanTiActivity target) {
    // Uses the window decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeZhuanTiActivity_ViewBinding(final HomeZhuanTiActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_next backs both a field and a click handler, so it is found once and cast afterwards; a
    // missing id throws using the quoted description.
    View view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadMoreDesc = Utils.findRequiredViewAsType(source, R.id.load_more_desc, "field 'loadMoreDesc'", TextView.class);
    target.ivPost = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPost'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", SmartScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    // The back view has no field on the activity, so ivBackView is the only reference kept for
    // unbind to remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeZhuanTiActivity target = this.target;
    // Rejects a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNext = null;
    target.loadMoreDesc = null;
    target.ivPost = null;
    target.mScrollView = null;
    target.mRecyclerView = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Runs last so the base class releases its views after this class has cleared its own.
    super.unbind();
  }
}
