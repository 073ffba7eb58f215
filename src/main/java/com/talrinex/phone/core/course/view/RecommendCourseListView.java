/*
 * Callback contract whose success receives the nested RecommendCourseResponse.RecommendCourse
 * type, plus message-failure, system-error, network-error and empty-data callbacks.
 */
package com.talrinex.phone.core.course.view;

import com.talrinex.phone.api.response.RecommendCourseResponse;
import com.talrinex.phone.mvp.BaseView;

public interface RecommendCourseListView extends BaseView {

	void getCourseListSuccess(RecommendCourseResponse.RecommendCourse recommendCourse);

	void getCourseListFailed(String message);

	void systemError();

	void netError();

	void emptyData();
}
