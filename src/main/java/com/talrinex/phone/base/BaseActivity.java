/*
 * Base screen for the app's activities. onCreate inflates the subclass layout from getLayoutId(),
 * binds the optional header and status views with Butter Knife, builds a progress dialog that an
 * outside touch cannot cancel, registers the activity with ActivityManager, and then calls init().
 * Every bound view is optional, so a layout may leave any of them out, but a helper that writes to
 * a view needs that view to be present. The lifecycle overrides report resume and pause to the
 * MobclickAgent analytics library. The back button and finish() both dismiss the soft keyboard.
 */
package com.talrinex.phone.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.gyf.barlibrary.ImmersionBar;
import com.talrinex.phone.R;
import com.talrinex.phone.manager.ActivityManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 通用Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Created in onCreate before init() runs, so subclasses can show it from init onward.
   */
  public ProgressDialog progressDialog;
  protected Context mContext;

  // title
  @Nullable
  @BindView(R.id.tv_title)
  protected TextView tvTitle;

  // 左上角返回键
  @Nullable
  @BindView(R.id.iv_back)
  protected ImageView iv_back;

  // 标题栏的文字/图标。
  @Nullable
  @BindView(R.id.tv_next)
  protected TextView tvNext;

  // 加载中的控件
  @Nullable
  @BindView(R.id.ll_loading)
  protected LinearLayout llLoading;

  // 数据错误。
  @Nullable
  @BindView(R.id.rl_data_error)
  protected RelativeLayout rlDataError;

  // 系统错误
  @Nullable
  @BindView(R.id.rl_system_error)
  protected RelativeLayout rlSystemError;

  // 数据错误提示。
  @Nullable
  @BindView(R.id.tv_date_hint)
  protected TextView tvDateHint;

  // 输入法管理
  private InputMethodManager imm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A layout id of 0 skips setContentView, which leaves the content to the subclass. Binding
    // then searches whatever view tree exists at that moment.
    if (getLayoutId() != 0) {
      setContentView(getLayoutId());
    }
    // Must come after setContentView so the ids can be found; any view missing from the layout
    // stays null.
    ButterKnife.bind(this);
    mContext = this;

    // 初始化对话框
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("正在加载...");
    progressDialog.setCanceledOnTouchOutside(false);
    ActivityManager.getScreenManager().pushActivity(this);
    // Called last, after binding and dialog setup, so subclass setup can rely on those fields.
    init();
  }

  @OnClick({R.id.iv_back})
  @Optional
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        hideInput();
        finish();
        break;
    }
  }

  /**
   * When nothing has focus, getCurrentFocus() returns null and the call below throws. The empty
   * catch swallows that exception, so the back button still reaches finish().
   */
  private void hideInput() {
    InputMethodManager imm;
    try {
      imm = (InputMethodManager) getSystemService(
          this.INPUT_METHOD_SERVICE);
      View v = getCurrentFocus();
      imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    } catch (Exception e) {
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }


  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onDestroy() {
    // Removes the activity from the screen manager before the framework tears it down.
    ActivityManager.getScreenManager().popActivity(this);
    super.onDestroy();
  }

  // 设置错误提示。
  protected void setDateErrorHint(String errorStr) {
    // Needs tv_date_hint in the layout; without it tvDateHint is null.
    tvDateHint.setText(errorStr);
  }

  /**
   * 设置当前页面的标题名称。
   *
   * @param title 标题名称。
   */
  public void setTitle(String title) {
    // Needs tv_title in the layout.
    tvTitle.setText(title);
  }

  /**
   * 设置标题右边文字可见
   */
  public void setTvNextVisible() {
    tvNext.setVisibility(View.VISIBLE);
  }

  /**
   * 设置标题右边文字
   *
   * @param next
   */
  public void setTvNext(String next) {
    // Shows the label before setting its text, so one call both reveals and fills it.
    tvNext.setVisibility(View.VISIBLE);
    tvNext.setText(next);
  }

  @Nullable
  public TextView getTvNext() {
    return tvNext;
  }

  /**
   * 当前activity布局。
   */
  public abstract int getLayoutId();

  /**
   * 具体逻辑处理
   */
  public abstract void init();


  /**
   * 设置activity 顶部状态栏
   */
  public void setStatusBar() {
    ImmersionBar.with(this)
        .fitsSystemWindows(true)
        .statusBarColor(R.color.white)
        .statusBarDarkFont(true, 0.2f)
        .init();
  }

  public void setBlueStatusBar() {
    ImmersionBar.with(this)
        .fitsSystemWindows(true)
        .statusBarColor(R.color.transparent)
        .init();
  }

  @Override
  public void finish() {
    super.finish();
    // Reached both from the back button path and from any direct finish() call.
    hideSoftKeyBoard();
  }

  public void hideSoftKeyBoard() {
    View localView = getCurrentFocus();
    // The InputMethodManager is fetched once and cached in imm. HIDE_NOT_ALWAYS leaves a keyboard
    // open if the user opened it explicitly.
    if (this.imm == null) {
      this.imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
    }
    if ((localView != null) && (this.imm != null)) {
      this.imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public void showOrHideSoftKeyBoard( View view ,boolean show) {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      if (show) {
        // Focus is requested first so that showSoftInput applies to this view.
        view.requestFocus();
        imm.showSoftInput(view, 0);
      } else {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }
}
