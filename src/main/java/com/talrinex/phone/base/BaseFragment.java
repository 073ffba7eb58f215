/*
 * Base fragment that inflates the layout from getlayoutId(), binds it with Butter Knife, and
 * creates a loading dialog on the host activity.
 */
package com.talrinex.phone.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 普通Fragment基类
 */
public abstract class BaseFragment extends Fragment {
  protected View view;
  protected Context mContext;
  protected ProgressDialog progressDialog;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view to the
    // container itself.
    view = inflater.inflate(getlayoutId(), container, false);
    ButterKnife.bind(this, view);
    // The host activity, which also serves as the dialog's context.
    mContext = getActivity();
    progressDialog = new ProgressDialog(mContext);
    progressDialog.setMessage("正在加载...");
    progressDialog.setCanceledOnTouchOutside(false);
    return view;
  }

  public abstract int getlayoutId();
}
