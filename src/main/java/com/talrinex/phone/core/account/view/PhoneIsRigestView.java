package com.talrinex.phone.core.account.view;

import com.talrinex.phone.mvp.BaseView;

/**
 * Registration check result; onFail carries the message when the check itself fails.
 */
public interface PhoneIsRigestView extends BaseView {
    /**
     * 判断手机号是否注册过
     * @param isRigest 是否注册过
     */
    void  onSuccess(boolean isRigest);

    /** 手机号是否注册过失败
     * @param msg - 报文
     */
    void onFail(String msg);
}
