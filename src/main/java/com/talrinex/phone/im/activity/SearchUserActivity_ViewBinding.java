/*
 * Binds the search screen's views from a layout root into fields of a SearchUserActivity and
 * routes clicks on five of them to the activity's single click method. The constructor looks up
 * each view by id, casts it to the expected widget type and stores it on the target. For each
 * clickable view it also keeps its own reference, so the listener can be detached later. unbind
 * clears those fields and listeners, then hands off to the base binding, and may run only once.
 */
package com.talrinex.phone.im.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class SearchUserActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private SearchUserActivity target;

  private View ivSearchView;

  private View llResultView;

  private View viewView;

  private View tvNameView;

  private View btAddView;

  @UiThread
  public SearchUserActivity_ViewBinding(SearchUserActivity target) {
    // Uses the window's decor view as the lookup root, so ids resolve anywhere in the activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'click'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive too close together; all
    // five listeners share click, which must tell views apart by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // No listener here, so no separate View reference is kept for this field.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_result, "field 'llResult' and method 'click'");
    target.llResult = Utils.castView(view, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    llResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'click'");
    target.view = Utils.castView(view, R.id.view, "field 'view'", ImageView.class);
    viewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'click'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'click'");
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", Button.class);
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SearchUserActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.etTitle = null;
    target.llResult = null;
    target.view = null;
    target.tvName = null;
    target.btAdd = null;

    // Listeners are detached through the saved references, since the target's fields were already
    // nulled above.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llResultView.setOnClickListener(null);
    llResultView = null;
    viewView.setOnClickListener(null);
    viewView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    btAddView.setOnClickListener(null);
    btAddView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
