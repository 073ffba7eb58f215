package com.talrinex.phone.core.interent.view;

import com.renlerio.common.domain.Interent;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

/**
 * Receives the selected Interent list on success, or a failure message, a system error or a
 * network error.
 */
public interface UserSelectInterentView extends BaseView {

    void getUserInterentSuccess(List<Interent> interentList);

    void getUserInterentFaild(String msg);

    void systemError();

    void netError();

}
