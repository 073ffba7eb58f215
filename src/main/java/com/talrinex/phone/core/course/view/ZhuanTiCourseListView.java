/*
 * Declares the same five callbacks with the same signatures as RecommendCourseListView, so a
 * single class can implement both with one set of bodies.
 */
package com.talrinex.phone.core.course.view;

import com.talrinex.phone.api.response.RecommendCourseResponse;
import com.talrinex.phone.mvp.BaseView;

public interface ZhuanTiCourseListView extends BaseView {

	void getCourseListSuccess(RecommendCourseResponse.RecommendCourse recommendCourse);

	void getCourseListFailed(String message);

	void systemError();

	void netError();

	void emptyData();
}
