/*
 * Activity base with a shared StatusLayout for loading and error states, plus helpers that add or
 * replace fragments in a container. When the status layout is present, the activity registers
 * itself as its reload listener.
 */
package com.talrinex.phone.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.StatusLayout;

/**
 * 带有状态加载布局的基类。
 *
 */
public abstract class BaseStatus2Activity extends BaseActivity implements
    StatusLayout.OnReloadListener {

  @Nullable
  @BindView(R.id.status_layout)
  protected StatusLayout statusLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // statusLayout was bound inside super.onCreate, which had already run init(), so the reload
    // listener is registered only after init returns.
    if (statusLayout != null) {
      statusLayout.setOnReloadListener(this);
    }
  }

  /**
   * 显示状态界面。
   *
   * @param loadEnum
   */
  public void showStatusView(LoadEnum loadEnum) {
    // Needs status_layout in the layout; without it the field is null.
    statusLayout.showStatusView(loadEnum);
  }

  /**
   * 显示带文字的状态界面。
   *
   * @param loadEnum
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

  /**
   * 添加fragment到容器。
   *
   * @param containerId
   * @param fragment
   */
  protected void addFragment(int containerId, Fragment fragment) {
    // A container id of 0 or a null fragment returns without starting a transaction.
    if (containerId == 0 || fragment == null) {
      return;
    }

    FragmentManager fm = getSupportFragmentManager();
    if (fm == null) {
      return;
    }

    FragmentTransaction ft = fm.beginTransaction();
    if (ft == null) {
      return;
    }

    ft.add(containerId, fragment);
    // commit() schedules the transaction, so the fragment has not been added yet when this method
    // returns.
    ft.commit();
  }

  /**
   * 添加带tag的fragment到容器，用于区分不同的fragment。
   *
   * @param containerId
   * @param fragment
   * @param tag
   */
  protected void addFragment(int containerId, Fragment fragment, String tag) {
    // The tag lets this fragment be found later with findFragmentByTag.
    if (containerId == 0 || fragment == null) {
      return;
    }

    FragmentManager fm = getSupportFragmentManager();
    if (fm == null) {
      return;
    }

    FragmentTransaction ft = fm.beginTransaction();
    if (ft == null) {
      return;
    }

    ft.add(containerId, fragment, tag);
    ft.commit();
  }


  /**
   * 替换掉原有fragment,可选择加入回退栈。
   *
   * @param containerId
   * @param fragment
   * @param isAddBack
   */
  public void replaceFragment(int containerId, Fragment fragment, boolean isAddBack) {
    if (containerId == 0 || fragment == null) {
      return;
    }

    FragmentManager fm = getSupportFragmentManager();
    if (fm == null) {
      return;
    }

    FragmentTransaction ft = fm.beginTransaction();

    // With isAddBack set, a back press undoes this replace; the back-stack entry has no name.
    if (isAddBack) {
      ft.addToBackStack(null);
    }

    if (ft == null) {
      return;
    }

    ft.replace(containerId, fragment);
    ft.commit();
  }
}
