/*
 * Binds ShowImageActivity's single-image PhotoView and its pager by id, and wires the back button
 * through a debouncing listener to onViewClicked, which finishes the activity. unbind clears both
 * fields and the button's listener, and a second call throws.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;
import com.talrinex.phone.customview.PhotoViewPager;

import uk.co.senab.photoview.PhotoView;

public class ShowImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowImageActivity target;

  /**
   * Keeps the back-button view so unbind can remove its listener.
   */
  private View view2131362331;

  @UiThread
  public ShowImageActivity_ViewBinding(ShowImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImageActivity_ViewBinding(final ShowImageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.acImagecontent = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'acImagecontent'", PhotoView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PhotoViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131362331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShowImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acImagecontent = null;
    target.mViewPager = null;

    // Removing the listener drops the button's reference to the activity before the field is
    // cleared.
    view2131362331.setOnClickListener(null);
    view2131362331 = null;

    super.unbind();
  }
}
