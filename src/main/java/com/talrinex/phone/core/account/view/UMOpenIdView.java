/*
 * View contract for an open-id lookup: getOpenidSuccess receives the OpenIdBean result, and
 * getOpenIdFaild receives the failure text.
 */
package com.talrinex.phone.core.account.view;

import com.talrinex.phone.api.module.OpenIdBean;
import com.talrinex.phone.mvp.BaseView;

public interface UMOpenIdView extends BaseView {
    /**
     *
     * @param bean userInfo
     */
    void getOpenidSuccess(OpenIdBean bean);

    /**
     *
     * @param msg 失败结果
     */
    void getOpenIdFaild(String msg);

}
