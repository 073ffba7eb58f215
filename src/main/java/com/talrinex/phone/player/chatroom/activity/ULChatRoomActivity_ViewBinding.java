/*
 * Binds the chat room activity's view fields to views found by resource id, and clears them again
 * on teardown. The constructor looks up fourteen views under a root view and assigns each straight
 * into a field of the activity; unbind later nulls those same fields. Unbind may run only once per
 * binding.
 */
package com.talrinex.phone.player.chatroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.LongPressView;
import com.tencent.ilivesdk.view.AVRootView;

public class ULChatRoomActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null to mark the binding as cleared.
   */
  private ULChatRoomActivity target;

  @UiThread
  public ULChatRoomActivity_ViewBinding(ULChatRoomActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ULChatRoomActivity_ViewBinding(ULChatRoomActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so a layout
    // missing any of these views fails at bind time.
    target.avRootView = Utils.findRequiredViewAsType(source, R.id.av_root_view, "field 'avRootView'", AVRootView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", LongPressView.class);
    target.rlIvShare = Utils.findRequiredViewAsType(source, R.id.rl_iv_share, "field 'rlIvShare'", ImageView.class);
    // The field tvHandsup is filled from the view with id tv_visitor.
    target.tvHandsup = Utils.findRequiredViewAsType(source, R.id.tv_visitor, "field 'tvHandsup'", TextView.class);
    target.rlController = Utils.findRequiredViewAsType(source, R.id.rl_controller, "field 'rlController'", RelativeLayout.class);
    target.ivHintButton = Utils.findRequiredViewAsType(source, R.id.iv_hint_button, "field 'ivHintButton'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.ivBackBad = Utils.findRequiredViewAsType(source, R.id.iv_back_bad, "field 'ivBackBad'", ImageView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", RelativeLayout.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.plRoot = Utils.findRequiredViewAsType(source, R.id.pl_root, "field 'plRoot'", FrameLayout.class);
    target.plRootll = Utils.findRequiredViewAsType(source, R.id.pl_rootll, "field 'plRootll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ULChatRoomActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Must null exactly the fields set in the constructor, dropping the activity's references to
    // the views.
    target.avRootView = null;
    target.llVideo = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlIvShare = null;
    target.tvHandsup = null;
    target.rlController = null;
    target.ivHintButton = null;
    target.tvHint = null;
    target.ivBackBad = null;
    target.llHint = null;
    target.llLoading = null;
    target.plRoot = null;
    target.plRootll = null;
  }
}
