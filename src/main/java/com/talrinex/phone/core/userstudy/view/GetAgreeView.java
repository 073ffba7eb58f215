package com.talrinex.phone.core.userstudy.view;

import com.talrinex.phone.mvp.BaseView;

/**
 * Shows or hides the "sign your contract" reminder.
 */
public interface GetAgreeView extends BaseView {
    void show();
    void hide();
}
