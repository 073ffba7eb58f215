/*
 * Fragment base like BaseStatus2Fragment, but it uses the scrollable StatusScrollLayout for
 * loading and error states. The fragment registers itself as that layout's reload listener.
 */
package com.talrinex.phone.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.StatusScrollLayout;

/**
 *  带有可滚动状态界面的基类。
 */
public abstract class BaseStatus3Fragment extends BaseFragment
    implements StatusScrollLayout.OnReloadListener {

  @Nullable
  @BindView(R.id.status_layout)
  protected StatusScrollLayout statusLayout;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after onCreateView has bound the views, so statusLayout is set here. The call requires
    // status_layout to be in the inflated layout.
    statusLayout.setOnReloadListener(this);
  }

  /**
   * 显示状态界面
   */
  public void showStatusView(LoadEnum loadEnum) {
    statusLayout.showStatusView(loadEnum);
  }

  /**
   * 显示带文字的状态界面
   */
  public void showStatusView(LoadEnum loadEnum, String statusText) {
    statusLayout.showStatusView(loadEnum, statusText);
  }

  /**
   * 隐藏统一状态页面。
   */
  public void hideStatusView() {
    statusLayout.hideStatusView();
  }
}
