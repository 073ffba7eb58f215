/*
 * Delivers the fetched RecallInfo on success, or a message string on failure.
 */
package com.talrinex.phone.core.play.view;

import com.renlerio.common.domain.RecallInfo;
import com.talrinex.phone.mvp.BaseView;

public interface RecallInfoView extends BaseView {
    void getRecallInfoSuccess(RecallInfo recallInfo);
    void getRecallInfoFailed(String msg);

}
