package com.talrinex.phone.core.account.view;

import com.talrinex.phone.api.module.AccountUser;
import com.talrinex.phone.api.module.AccountUserNew;
import com.talrinex.phone.mvp.BaseView;

/**
 * Login outcomes: loginSuccess with user info, loginFailed with status code and message, or
 * multiAccount for phone binding.
 */
public interface LoginView extends BaseView {


	/**
	 * 返回手机号绑定结果
	 *
	 * @param response response
	 */
	void multiAccount(AccountUser response);


	/**
	 * 登录失败
	 *
	 * @param code loginstatus
	 * @param msg  msg
	 */
	void loginFailed(String code, String msg);

	/**
	 * 登录成功
	 *
	 * @param response userInfo
	 */
	void loginSuccess(AccountUserNew response);

}
