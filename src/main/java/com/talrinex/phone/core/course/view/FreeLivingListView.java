/*
 * Callback contract delivering FreeLivingListData on success or a message on failure, and unlike
 * several neighbours it declares no emptyData callback.
 */
package com.talrinex.phone.core.course.view;

import com.talrinex.phone.api.response.FreeLivingListData;
import com.talrinex.phone.mvp.BaseView;

public interface FreeLivingListView extends BaseView {

	void getLivingListSuccess(FreeLivingListData livingListData);

	void getLivingListFailed(String message);

	void systemError();

	void netError();
}
