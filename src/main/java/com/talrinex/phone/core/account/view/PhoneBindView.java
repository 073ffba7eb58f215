package com.talrinex.phone.core.account.view;

import com.talrinex.phone.api.module.AccountCountInfo;
import com.talrinex.phone.mvp.BaseView;

/**
 * Callbacks for querying which account a phone number is bound to.
 */
public interface PhoneBindView extends BaseView{
	/**
	 * 与微信内的账号绑定的手机号
	 * @param response -
	 */
	void  queryPhoneBindSuccess(AccountCountInfo response);
	/** 手机号查询验证失败
	 * @param msg - 报文
	 */
	void queryPhoneBindFaild(String msg);
}
