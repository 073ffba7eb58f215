/*
 * Callback contract whose success passes a single view URL string, followed by failure, error and
 * empty-data callbacks.
 */
package com.talrinex.phone.core.course.view;

import com.talrinex.phone.mvp.BaseView;

public interface GetClassVideoView extends BaseView {

	void getClassVideoSuccess(String viewUrl);

	void getClassVideoFailed(String message);

	void systemError();

	void netError();

	void emptyData();
}
