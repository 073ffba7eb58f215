/*
 * Callback contract whose success method, getVodList, receives the list of VodItemBean, followed
 * by failure, system, network and empty-data callbacks.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.VodItemBean;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface VodListSelectView extends BaseView {

	void getVodList(List<VodItemBean> vodList);

	void getVodListFailed(String message);

	void systemError();

	void netError();

	void emptyData();
}
