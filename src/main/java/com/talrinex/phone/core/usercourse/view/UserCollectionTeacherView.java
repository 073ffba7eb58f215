/*
 * Callbacks for the outcome of a teacher collection request: system error, network error, a
 * failure message, or success with no payload.
 */
package com.talrinex.phone.core.usercourse.view;

import com.talrinex.phone.mvp.BaseView;

public interface UserCollectionTeacherView extends BaseView {

    void systemError();

    void netError();

    void collectionTeacherFaild(String msg);

    void collectionTeacherSuccess();
}
