package com.talrinex.phone.core.account.view;

import com.talrinex.phone.api.module.AccountCountInfo;
import com.talrinex.phone.mvp.BaseView;

/**
 * Callbacks for a phone-number check: bound accounts on success, message on failure.
 */
public interface CheckPhoneStatusView extends BaseView{
	/**
	 * 与微信内的账号绑定的手机号
	 * @param response -
	 */
	void  multiAccountBind(AccountCountInfo response);
	/** 手机号查询验证失败
	 * @param msg - 报文
	 */
	void checkPhoneFaild(String msg);
}
