/*
 * Fragment base with a shared StatusLayout. The show and hide helpers delegate to that layout, and
 * the fragment registers itself as the layout's reload listener.
 */
package com.talrinex.phone.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.StatusLayout;

/**
 * 带有状态页面加载的基类。
 *
 */
public abstract class BaseStatus2Fragment extends BaseFragment
        implements StatusLayout.OnReloadListener {

  @Nullable
  @BindView(R.id.status_layout)
  protected StatusLayout statusLayout;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // onViewCreated runs after onCreateView has bound the views, so the field is already set here.
    // The call requires status_layout to be in the inflated layout.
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
