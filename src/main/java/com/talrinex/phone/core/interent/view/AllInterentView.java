package com.talrinex.phone.core.interent.view;

import com.talrinex.phone.api.module.AllInterent;
import com.talrinex.phone.mvp.BaseView;

/**
 * Results of the interent request: an AllInterent on success, a failure message, or a system or
 * network error.
 */
public interface AllInterentView extends BaseView {

    void getAllInterentSuccess(AllInterent bean);

    void getAllInterentFaild(String msg);

    void systemError();

    void netError();

}
