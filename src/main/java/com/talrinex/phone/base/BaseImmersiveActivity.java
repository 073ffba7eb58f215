/*
 * Activity base that applies an immersive status bar through ImmersionBar after BaseActivity's
 * onCreate and destroys it in onDestroy. Subclasses can override setImmersionBar to change the
 * style.
 */
package com.talrinex.phone.base;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 沉浸式状态栏界面基类。
 */
public abstract class BaseImmersiveActivity extends BaseActivity {

  private ImmersionBar mImmersionBar;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // super.onCreate has already run init(), so getImmersionBar() still returns null inside init.
    mImmersionBar = ImmersionBar.with(this);
    setImmersionBar(mImmersionBar);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mImmersionBar != null) {
      mImmersionBar.destroy();
    }
  }

  protected ImmersionBar getImmersionBar() {
    return mImmersionBar;
  }

  protected void setImmersionBar(@NonNull ImmersionBar mImmersionBar) {
    // keyboardEnable(true) makes the bar adjust the layout when the soft keyboard opens.
    mImmersionBar.keyboardEnable(true)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true,0.2f)
            .init();
  }
}
