/*
 * Callback contract for a list of ClassBean, with success, failure with a message, system error,
 * network error and a separate emptyData callback.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.ClassBean;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface ClassListView extends BaseView {

	void getClassListSuccess(List<ClassBean> classList);

	void getClassListFailed(String message);

	void systemError();

	void netError();

	void emptyData();
}
