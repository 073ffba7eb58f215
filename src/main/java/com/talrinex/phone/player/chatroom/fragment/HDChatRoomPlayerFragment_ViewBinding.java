/*
 * Butter Knife binding for HDChatRoomPlayerFragment. The constructor looks up the flow-usage
 * layout into the fragment's field and routes both flow-play buttons to onViewClicked through
 * debouncing listeners. It keeps the button views so that unbind can detach those listeners.
 */
package com.talrinex.phone.player.chatroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class HDChatRoomPlayerFragment_ViewBinding implements Unbinder {
  private HDChatRoomPlayerFragment target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View tvCanFlowPlay;

  private View tvCancleFlowPlay;

  @UiThread
  public HDChatRoomPlayerFragment_ViewBinding(final HDChatRoomPlayerFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type, naming the quoted field in the message.
    target.llCanUseFlow = Utils.findRequiredViewAsType(source, R.id.ll_can_use_flow, "field 'llCanUseFlow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_can_flow_play, "method 'onViewClicked'");
    tvCanFlowPlay = view;
    // The debouncing listener ignores a second click that arrives before the first one's debounce
    // resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle_flow_play, "method 'onViewClicked'");
    tvCancleFlowPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HDChatRoomPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind call hits the exception above instead of touching
    // released views.
    this.target = null;

    target.llCanUseFlow = null;

    tvCanFlowPlay.setOnClickListener(null);
    tvCanFlowPlay = null;
    tvCancleFlowPlay.setOnClickListener(null);
    tvCancleFlowPlay = null;
  }
}
