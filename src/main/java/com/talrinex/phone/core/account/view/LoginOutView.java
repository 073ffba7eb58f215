/*
 * View contract with a single callback, loginOut, extending BaseView.
 */
package com.talrinex.phone.core.account.view;

import com.talrinex.phone.mvp.BaseView;

public interface LoginOutView extends BaseView{

	/**
	 * 退出登录
	 */
	void loginOut();

}
