/*
 * Callback contract whose success callback carries no data, while failure takes a message and
 * errors and empty data get their own callbacks.
 */
package com.talrinex.phone.core.course.view;

import com.talrinex.phone.mvp.BaseView;

public interface PutClassVideoView extends BaseView {

	void getPutClassVideoSuccess();

	void getPutClassVideoFailed(String message);

	void systemError();

	void netError();

	void emptyData();
}
