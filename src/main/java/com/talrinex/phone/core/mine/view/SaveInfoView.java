/*
 * Callbacks telling a screen whether a save finished, and each one carries a message string.
 */
package com.talrinex.phone.core.mine.view;

import com.talrinex.phone.mvp.BaseView;

public interface SaveInfoView extends BaseView {

    void SaveSuccess(String msg);
    void SaveFailed(String msg);

}
