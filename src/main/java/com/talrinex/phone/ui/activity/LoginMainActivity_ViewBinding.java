/*
 * Connects LoginMainActivity to its layout by finding the tab layout, pager and back image by id
 * and assigning them to the activity's fields. It also attaches debounced click listeners that
 * call onBackCLick and onNext. The clicked views are kept so that unbind can remove their
 * listeners and null every field; a second unbind throws.
 */
package com.talrinex.phone.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlerio.common.view.tablayout.SlidingTabLayout;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity_ViewBinding;

public class LoginMainActivity_ViewBinding extends BaseActivity_ViewBinding {
	private LoginMainActivity target;

	private View view2131362331;
	private View view2131363593;

	@UiThread
	public LoginMainActivity_ViewBinding(LoginMainActivity target) {
		// Uses the window's decor view as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginMainActivity_ViewBinding(final LoginMainActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		target.tabsLogin = Utils.findRequiredViewAsType(source, R.id.tabs_login, "field 'tabsLogin'", SlidingTabLayout.class);
		target.pagerLogin = Utils.findRequiredViewAsType(source, R.id.pager_login, "field 'pagerLogin'", ViewPager.class);
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBackCLick'");
		target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
		view2131362331 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBackCLick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_register, "method 'onNext'");
		view2131363593 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onNext();
			}
		});
	}

	@Override
	public void unbind() {
		LoginMainActivity target = this.target;
		// A null target means unbind has already run.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tabsLogin = null;
		target.pagerLogin = null;
		target.iv_back = null;

		view2131362331.setOnClickListener(null);
		view2131362331 = null;
		view2131363593.setOnClickListener(null);
		view2131363593 = null;

		super.unbind();
	}
}
