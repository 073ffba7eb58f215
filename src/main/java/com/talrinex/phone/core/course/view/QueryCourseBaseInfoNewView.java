/*
 * Same callbacks as QueryCourseBaseInfoView, except that success also receives an isSpecial flag
 * with the CourseBean; otherMessage takes a plain string.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.mvp.BaseView;

public interface QueryCourseBaseInfoNewView extends BaseView {

	void queryCourseBaseInfoSuccess(CourseBean bean,boolean isSpecial);

	void queryCourseBaseInfoFailed(ViewType viewType);

	void otherMessage(String msg);
}
