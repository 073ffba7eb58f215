/*
 * Looks up the ListView and submit Button of SelectAccountActivity by id and assigns them to its
 * lvAccount and btLoginSubmit fields. unbind nulls both fields, and a second unbind throws.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class SelectAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectAccountActivity target;

  @UiThread
  public SelectAccountActivity_ViewBinding(SelectAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAccountActivity_ViewBinding(SelectAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or names a view of
    // another type, so the layout and the field types must agree.
    target.lvAccount = Utils.findRequiredViewAsType(source, R.id.lv_account, "field 'lvAccount'", ListView.class);
    target.btLoginSubmit = Utils.findRequiredViewAsType(source, R.id.bt_login_submit, "field 'btLoginSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    SelectAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAccount = null;
    target.btLoginSubmit = null;

    super.unbind();
  }
}
