/*
 * Connects views in the LiveCourseInfoActivity layout to that activity's fields and routes clicks
 * on four of them to its onViewClicked method. The constructor runs the parent binding first, then
 * looks up each required view under the given root. The four clickable views are also kept in
 * private fields so unbind can remove their listeners after it has nulled the target's fields. A
 * binding can be unbound only once.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;
import com.talrinex.phone.customview.LongPressView;
import com.talrinex.phone.customview.tablayout.TabLayout;

public class LiveCourseInfoActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  /**
   * Activity being filled in; unbind sets it to null and relies on that null to reject a second
   * call.
   */
  private LiveCourseInfoActivity target;

  /**
   * Held only so unbind can detach this view's click listener; the other three such fields serve
   * the same role.
   */
  private View view2131362569;

  private View view2131363356;

  private View view2131362384;

  private View view2131362464;

  /**
   * The window's decor view is the search root, so the activity's content must already be set or
   * the required lookups throw.
   */
  @UiThread
  public LiveCourseInfoActivity_ViewBinding(LiveCourseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Parent bindings are made first, so base-class views are in place before this class binds its
   * own.
   */
  @UiThread
  public LiveCourseInfoActivity_ViewBinding(final LiveCourseInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException quoting this description if source has no view with this id;
    // castView also throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    view2131362569 = view;
    // Every listener calls the same onViewClicked, which must tell the views apart by its
    // argument; the debouncing base drops a tap that arrives while an earlier one is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_button, "field 'tvBottomButton' and method 'onViewClicked'");
    target.tvBottomButton = Utils.castView(view, R.id.tv_bottom_button, "field 'tvBottomButton'", LongPressView.class);
    view2131363356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    view2131362384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131362464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", Toolbar.class);
    target.rvChapterList = Utils.findRequiredViewAsType(source, R.id.rv_chapter_list, "field 'rvChapterList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.outMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'outMagicIndicator'", TabLayout.class);
    target.ivYy = Utils.findRequiredViewAsType(source, R.id.iv_yy, "field 'ivYy'", ImageView.class);
    // iv_back gets a field but no click listener in this class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  /**
   * Undoes the constructor: nulls the target's thirteen view fields, detaches the four listeners,
   * then unbinds the parent.
   */
  @Override
  public void unbind() {
    LiveCourseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a repeated call stop at the check above.
    this.target = null;

    target.llCall = null;
    target.tvBottomButton = null;
    target.llBottomButton = null;
    target.llBottom = null;
    target.ivDown = null;
    target.ivShare = null;
    target.topBar = null;
    target.rvChapterList = null;
    target.swipeLayout = null;
    target.outMagicIndicator = null;
    target.ivYy = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Removing the listeners drops each view's reference to its anonymous listener, which captures
    // target.
    view2131362569.setOnClickListener(null);
    view2131362569 = null;
    view2131363356.setOnClickListener(null);
    view2131363356 = null;
    view2131362384.setOnClickListener(null);
    view2131362384 = null;
    view2131362464.setOnClickListener(null);
    view2131362464 = null;

    // Parent cleanup comes last, the reverse of the constructor's order.
    super.unbind();
  }
}
