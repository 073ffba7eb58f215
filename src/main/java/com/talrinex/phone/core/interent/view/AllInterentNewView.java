package com.talrinex.phone.core.interent.view;

import com.talrinex.phone.api.module.AllInterentBean;
import com.talrinex.phone.mvp.BaseView;

/**
 * Results of the interent list request: a data bean, a failure message, or a system or network
 * error.
 */
public interface AllInterentNewView extends BaseView {

    void getAllInterentSuccess(AllInterentBean bean);

    void getAllInterentFaild(String msg);

    void systemError();

    void netError();

}
