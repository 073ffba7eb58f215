/*
 * Connects a SimpleCateFragment to its inflated layout. The constructor looks up each required
 * child view by id, stores it in the fragment's fields, and routes clicks on the two check views
 * to onViewClicked. unbind later releases those references. The object is built once with the
 * layout root and can be unbound only once. The two view fields exist only so that unbind can
 * remove the listeners.
 */
package com.talrinex.phone.ui.fragment.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.customview.ObservableScrollView;

public class SimpleCateFragment_ViewBinding implements Unbinder {
  private SimpleCateFragment target;

  /**
   * Kept alongside target.hideCateCheck because unbind removes the click listener from this exact
   * view after the fragment's field has already been nulled.
   */
  private View hideCateCheckView;

  private View cateCheckView;

  /**
   * Each lookup through Butter Knife's Utils throws an exception naming the field when the id is
   * absent or the view has another type. A layout missing any of these ids therefore cannot be
   * bound.
   */
  @UiThread
  public SimpleCateFragment_ViewBinding(final SimpleCateFragment target, View source) {
    this.target = target;

    View view;
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.fgScrollView = Utils.findRequiredViewAsType(source, R.id.fg_scroll_view, "field 'fgScrollView'", ObservableScrollView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.hideCateTitle = Utils.findRequiredViewAsType(source, R.id.hide_cate_title, "field 'hideCateTitle'", TextView.class);
    target.hideCateCount = Utils.findRequiredViewAsType(source, R.id.hide_cate_count, "field 'hideCateCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hide_cate_check, "field 'hideCateCheck' and method 'onViewClicked'");
    target.hideCateCheck = Utils.castView(view, R.id.hide_cate_check, "field 'hideCateCheck'", TextView.class);
    hideCateCheckView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked once. Both check views share that one handler, which tells them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hideRlTitle = Utils.findRequiredViewAsType(source, R.id.hide_rl_title, "field 'hideRlTitle'", RelativeLayout.class);
    target.cateTitle = Utils.findRequiredViewAsType(source, R.id.cate_title, "field 'cateTitle'", TextView.class);
    target.cateCount = Utils.findRequiredViewAsType(source, R.id.cate_count, "field 'cateCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cate_check, "field 'cateCheck' and method 'onViewClicked'");
    target.cateCheck = Utils.castView(view, R.id.cate_check, "field 'cateCheck'", TextView.class);
    cateCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  /**
   * Only the first call succeeds: target is cleared before the fields, so a second call finds null
   * and throws. Listeners are removed last because the saved views are still needed to reach them.
   */
  @Override
  @CallSuper
  public void unbind() {
    SimpleCateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.fgScrollView = null;
    target.rlContent = null;
    target.hideCateTitle = null;
    target.hideCateCount = null;
    target.hideCateCheck = null;
    target.hideRlTitle = null;
    target.cateTitle = null;
    target.cateCount = null;
    target.cateCheck = null;
    target.rlTitle = null;

    hideCateCheckView.setOnClickListener(null);
    hideCateCheckView = null;
    cateCheckView.setOnClickListener(null);
    cateCheckView = null;
  }
}
