/*
 * StreamPushStatusPresenter calls these: a push flag, a failure message, or a not-live notice.
 */
package com.talrinex.phone.core.play.view;

import com.talrinex.phone.mvp.BaseView;

public interface PushStatuslView  extends BaseView {
    void outPushStatusSuccess(boolean pushStatus);
    void outPushStatusFail(String message);
    void courseNotIsLiving();

    

}
