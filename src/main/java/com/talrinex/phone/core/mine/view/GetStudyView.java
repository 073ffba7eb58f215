/*
 * Callbacks reporting a study-days count, where both the success and the failure callback hand
 * back an int days value.
 */
package com.talrinex.phone.core.mine.view;

import com.talrinex.phone.mvp.BaseView;

public interface GetStudyView extends BaseView {

    void GetStudySuccess(int days);
    void GetStudyFailed(int days);

}
