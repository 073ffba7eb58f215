/*
 * Generated ButterKnife binding that fills AccountPaidFragment's two view fields from the inflated
 * layout, failing if either id is missing or has the wrong type; unbind clears them again.
 */
package com.talrinex.phone.ui.fragment.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class AccountPaidFragment_ViewBinding implements Unbinder {
  private AccountPaidFragment target;

  @UiThread
  public AccountPaidFragment_ViewBinding(AccountPaidFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountPaidFragment target = this.target;
    // A second unbind fails because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
