package com.talrinex.phone.core.interent.view;

import com.talrinex.phone.mvp.BaseView;

/**
 * Outcome of saving interent choices: plain success, a failure message, or a system or network
 * error.
 */
public interface SetInterentView extends BaseView {

    void setInterentSuccess();

    void setInterentFaild(String msg);

    void systemError();

    void netError();
}
