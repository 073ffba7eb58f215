/*
 * Binds the search-course screen's views to fields of SearchCourseActivity and sends clicks on
 * four views to its onDelete handler. unbind later undoes all of this. The constructor lets the
 * base binding run first. It then looks up each required id in the source tree, failing if an id
 * is missing or its view has the wrong type. Each clickable view is stored in a field so that
 * unbind can detach its listener. unbind may run only once: it clears the target, every bound
 * field and every listener, and then hands off to the base binding.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.talrinex.phone.ui.SearchView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind runs, and a null here is how a second unbind is detected.
   */
  private SearchCourseActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view. The next three view fields
   * serve the same purpose.
   */
  private View view2131362375;

  private View view2131362508;

  private View view2131362346;

  private View view2131362358;

  @UiThread
  public SearchCourseActivity_ViewBinding(SearchCourseActivity target) {
    // The window's decor view is the search root, so each id may sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCourseActivity_ViewBinding(final SearchCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.main_search_layout = Utils.findRequiredViewAsType(source, R.id.main_search_layout, "field 'main_search_layout'", SearchView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.tf_history = Utils.findRequiredViewAsType(source, R.id.tf_history, "field 'tf_history'", TagFlowLayout.class);
    target.tf_hot = Utils.findRequiredViewAsType(source, R.id.tf_hot, "field 'tf_hot'", TagFlowLayout.class);
    // iv_delete is both a bound field and a click source. It is looked up once as a plain View,
    // cast for the field, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onDelete'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view2131362375 = view;
    // DebouncingOnClickListener ignores a click that arrives before the reset it posted to the
    // main thread after the previous click has run. A fast double tap therefore calls onDelete
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
    target.rvXq = Utils.findRequiredViewAsType(source, R.id.rv_xq, "field 'rvXq'", RecyclerView.class);
    target.tvXqHint = Utils.findRequiredViewAsType(source, R.id.tv_xq_hint, "field 'tvXqHint'", TextView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.tvHomeHint = Utils.findRequiredViewAsType(source, R.id.tv_home_hint, "field 'tvHomeHint'", TextView.class);
    // layout_change, iv_change and iv_close get no field and are bound only for the click. All
    // four sources call the same onDelete, and the clicked view p0 is the only argument that
    // differs between them.
    view = Utils.findRequiredView(source, R.id.layout_change, "method 'onDelete'");
    view2131362508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change, "method 'onDelete'");
    view2131362346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onDelete'");
    view2131362358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchCourseActivity target = this.target;
    // A second call throws here instead of reaching the setOnClickListener calls below on fields
    // that would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_search_layout = null;
    target.rl_search = null;
    target.tf_history = null;
    target.tf_hot = null;
    target.iv_delete = null;
    target.rvXq = null;
    target.tvXqHint = null;
    target.llHint = null;
    target.tvHomeHint = null;

    // Removing each listener also drops the listener's reference to the activity, before the view
    // field itself is cleared.
    view2131362375.setOnClickListener(null);
    view2131362375 = null;
    view2131362508.setOnClickListener(null);
    view2131362508 = null;
    view2131362346.setOnClickListener(null);
    view2131362346 = null;
    view2131362358.setOnClickListener(null);
    view2131362358 = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
