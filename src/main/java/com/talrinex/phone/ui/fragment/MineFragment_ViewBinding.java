/*
 * Connects a MineFragment to its layout with Butter Knife. The constructor looks up seven views in
 * the given root and assigns them to the fragment's fields. It then finds thirteen clickable
 * views, keeps each in a private field and attaches a debouncing listener that calls back into the
 * fragment. Eleven of those listeners call target.click, and the two on rl_setting and rl_tou_su
 * call target.clickNoLogin. unbind reverses all of this by nulling the fragment's fields and
 * detaching every listener, and it may run only once per binding.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Each private View field keeps a clickable view only so that unbind can remove its listener
   * later; the fragment itself gets no reference to these views.
   */
  private View rlInfo;

  private View llOrderCount;

  private View llCourseCount;

  private View llInterestCount;

  private View rlDownload;

  private View rlFeedback;

  private View rlCollect;

  private View llZuoye;

  private View llContract;

  private View rlTeacherManager;

  private View rlEnterBook;

  private View rlSetting;

  private View rlTouSu;

  /**
   * Must run on the main thread after the fragment's view exists. Each required lookup throws if
   * the id is absent from source, and the quoted string names the field or method in that error.
   * The AsType variants also check the view's class.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tvLoginStatus = Utils.findRequiredViewAsType(source, R.id.tv_login_status, "field 'tvLoginStatus'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNumber'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // vRedTag stays a plain View, so no class check is made for it.
    target.vRedTag = Utils.findRequiredView(source, R.id.v_red_tag, "field 'vRedTag'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.flMessage = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'flMessage'", FrameLayout.class);
    target.flMessageZuoye = Utils.findRequiredViewAsType(source, R.id.fl_message_zuoye, "field 'flMessageZuoye'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'click'");
    rlInfo = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // dispatched, so a fast double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, which lets one handler method serve all eleven
        // views.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_count, "method 'click'");
    llOrderCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_count, "method 'click'");
    llCourseCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_interest_count, "method 'click'");
    llInterestCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_download, "method 'click'");
    rlDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'click'");
    rlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'click'");
    rlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zuoye, "method 'click'");
    llZuoye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contract, "method 'click'");
    llContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teacher_manager, "method 'click'");
    rlTeacherManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enter_book, "method 'click'");
    rlEnterBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // rl_setting and rl_tou_su are the only views routed to clickNoLogin instead of click.
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'clickNoLogin'");
    rlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tou_su, "method 'clickNoLogin'");
    rlTouSu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoLogin(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call stops at the exception above.
    this.target = null;

    target.tvLoginStatus = null;
    target.tvOrderNumber = null;
    target.tvAccount = null;
    target.vRedTag = null;
    target.ivAvatar = null;
    target.flMessage = null;
    target.flMessageZuoye = null;

    // Removing each listener drops the anonymous class that holds the fragment, so the views no
    // longer keep the fragment reachable.
    rlInfo.setOnClickListener(null);
    rlInfo = null;
    llOrderCount.setOnClickListener(null);
    llOrderCount = null;
    llCourseCount.setOnClickListener(null);
    llCourseCount = null;
    llInterestCount.setOnClickListener(null);
    llInterestCount = null;
    rlDownload.setOnClickListener(null);
    rlDownload = null;
    rlFeedback.setOnClickListener(null);
    rlFeedback = null;
    rlCollect.setOnClickListener(null);
    rlCollect = null;
    llZuoye.setOnClickListener(null);
    llZuoye = null;
    llContract.setOnClickListener(null);
    llContract = null;
    rlTeacherManager.setOnClickListener(null);
    rlTeacherManager = null;
    rlEnterBook.setOnClickListener(null);
    rlEnterBook = null;
    rlSetting.setOnClickListener(null);
    rlSetting = null;
    rlTouSu.setOnClickListener(null);
    rlTouSu = null;
  }
}
