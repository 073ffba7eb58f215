/*
 * View contract for shortcut login: shortcutLoginSuccess receives the AccountUser on success, and
 * shortcutLoginFailded receives the failure message instead.
 */
package com.talrinex.phone.core.account.view;

import com.talrinex.phone.api.module.AccountUser;
import com.talrinex.phone.mvp.BaseView;

public interface UMShareLoginView extends BaseView {
    /**
     *
     * @param response userInfo
     */
    void shortcutLoginSuccess(AccountUser response);

    /**
     *
     * @param msg 失败结果
     */
    void shortcutLoginFailded(String msg);

}
