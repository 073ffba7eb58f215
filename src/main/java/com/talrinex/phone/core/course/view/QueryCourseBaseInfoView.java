/*
 * Callback contract with a CourseBean on success, a ViewType on failure, and a third otherMessage
 * callback that takes only a string.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.mvp.BaseView;

public interface QueryCourseBaseInfoView extends BaseView {

	void queryCourseBaseInfoSuccess(CourseBean bean);

	void queryCourseBaseInfoFailed(ViewType viewType);

	void otherMessage(String msg);
}
