/*
 * Callback contract whose success passes a DownMessageItem with a page count, plus
 * failure-message, system-error, network-error and empty-data callbacks.
 */
package com.talrinex.phone.core.course.view;

import com.talrinex.phone.adapter.DownMessageItem;
import com.talrinex.phone.mvp.BaseView;

public interface DownManageView extends BaseView {

	void downManageSuccess(DownMessageItem downMessageItem,int pageCount);

	void downManageFailed(String message);

	void systemError();

	void netError();

	void emptyData();
}
