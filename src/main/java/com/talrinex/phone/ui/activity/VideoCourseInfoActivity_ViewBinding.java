/*
 * Connects the views of the video course detail screen to the fields of a VideoCourseInfoActivity
 * and wires six clickable views to two handlers. The constructor runs in layout order: for each
 * view it looks up, type-checks and assigns the field, and for clickable ones it also keeps a
 * private reference and attaches a debounced listener. iv_back, iv_down, iv_share and iv_play go
 * to onViewClicked; ll_bottom_button and ll_call go to onClick. unbind must run at most once. It
 * nulls every activity field, detaches all six listeners through the private references and then
 * calls the base unbind.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity_ViewBinding;
import com.talrinex.phone.customview.scollTab.MagicIndicator;

public class VideoCourseInfoActivity_ViewBinding extends BaseStatus2Activity_ViewBinding {
  private VideoCourseInfoActivity target;

  /**
   * These six fields exist only so unbind can remove listeners; iv_play has no activity field, so
   * this reference is its only handle.
   */
  private View ivBackView;

  private View ivDownView;

  private View ivShareView;

  private View llBottomButtonView;

  private View llCallView;

  private View ivPlayView;

  @UiThread
  public VideoCourseInfoActivity_ViewBinding(VideoCourseInfoActivity target) {
    // Binding against the decor view means all the ids below must be present in the activity's
    // full window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCourseInfoActivity_ViewBinding(VideoCourseInfoActivity target, View source) {
    // The base status binding runs first, so its views are ready before this screen's fields are
    // filled.
    super(target, source);

    this.target = target;

    View view;
    // The back, download and share icons all call onViewClicked, so that method has to branch on
    // the tapped view's id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap does not trigger the same action
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups with no listener; any missing id or wrong type throws here rather than on
    // first use.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", LinearLayout.class);
    target.playContent = Utils.findRequiredViewAsType(source, R.id.rl_play_content, "field 'playContent'", RelativeLayout.class);
    target.titleHide = Utils.findRequiredViewAsType(source, R.id.rl_title_hide, "field 'titleHide'", RelativeLayout.class);
    // Unlike the header icons, this goes to onClick, which is a separate handler on the activity.
    view = Utils.findRequiredView(source, R.id.ll_bottom_button, "field 'llBottomButton' and method 'onClick'");
    target.llBottomButton = Utils.castView(view, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    llBottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBottomButton = Utils.findRequiredViewAsType(source, R.id.tv_bottom_button, "field 'tvBottomButton'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tlCate = Utils.findRequiredViewAsType(source, R.id.tl_cate, "field 'tlCate'", MagicIndicator.class);
    // Shares the onClick handler with the bottom button, so onClick must also tell them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity, price and countdown views are all required, so the layout must contain them
    // even if the activity hides them.
    target.tvActivityApply = Utils.findRequiredViewAsType(source, R.id.tv_activity_apply, "field 'tvActivityApply'", TextView.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
    target.tvActivityPrice = Utils.findRequiredViewAsType(source, R.id.tv_activity_price, "field 'tvActivityPrice'", TextView.class);
    target.tvActivityOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_activity_old_price, "field 'tvActivityOldPrice'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvVideoMessage = Utils.findRequiredViewAsType(source, R.id.tv_video_message, "field 'tvVideoMessage'", TextView.class);
    // Only a click handler is bound here; the activity has no field for iv_play, so unbind clears
    // just the listener reference.
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'onViewClicked'");
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCourseInfoActivity target = this.target;
    // The guard stops a second call, which would otherwise fail on the already-nulled listener
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view tree, and later use of any of them in the activity will
    // see null.
    target.ivBack = null;
    target.ivDown = null;
    target.ivShare = null;
    target.ivCover = null;
    target.vp = null;
    target.parentView = null;
    target.playContent = null;
    target.titleHide = null;
    target.llBottomButton = null;
    target.tvBottomButton = null;
    target.llBottom = null;
    target.tlCate = null;
    target.llCall = null;
    target.tvActivityApply = null;
    target.llActivity = null;
    target.tvActivityTitle = null;
    target.tvActivityPrice = null;
    target.tvActivityOldPrice = null;
    target.tvActivity = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvVideoMessage = null;

    // Each listener is detached before its reference is dropped; the handlers are anonymous
    // classes that reach the activity, so the views would otherwise keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llBottomButtonView.setOnClickListener(null);
    llBottomButtonView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;

    // Runs after this subclass has cleared its own state, so the base class clears its fields
    // last.
    super.unbind();
  }
}
