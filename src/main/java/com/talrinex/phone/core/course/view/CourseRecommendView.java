/*
 * Callback contract delivering a list of ResultsBean on success and a message on failure, with
 * distinct system-error, network-error and empty-data callbacks.
 */
package com.talrinex.phone.core.course.view;

import com.talrinex.phone.api.module.ResultsBean;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface CourseRecommendView extends BaseView {

	void getCourseRecommendSuccess(List<ResultsBean> recommends);

	void getCourseRecommendFailed(String message);

	void systemError();

	void netError();

	void emptyData();
}
