/*
 * Connects InterestSelectFragment's four annotated fields to the views in its layout and releases
 * them again. The constructor looks up each id and fails with an error naming the field if a view
 * is missing or has the wrong type. unbind nulls the fields and may run only once.
 */
package com.talrinex.phone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrinex.phone.R;

public class InterestSelectFragment_ViewBinding implements Unbinder {
  private InterestSelectFragment target;

  @UiThread
  public InterestSelectFragment_ViewBinding(InterestSelectFragment target, View source) {
    this.target = target;

    target.rvInterest = Utils.findRequiredViewAsType(source, R.id.rv_interest, "field 'rvInterest'", RecyclerView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestSelectFragment target = this.target;
    // Because target is cleared right after this check, a second unbind call throws
    // IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInterest = null;
    target.next = null;
    target.save = null;
    target.bottomLayout = null;
  }
}
