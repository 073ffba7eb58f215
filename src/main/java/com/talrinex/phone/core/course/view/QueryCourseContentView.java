/*
 * Callback contract where success delivers a QueryCourseContentBean and failure delivers a
 * ViewType; no network or empty callbacks are declared here.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.QueryCourseContentBean;
import com.talrinex.phone.mvp.BaseView;

public interface QueryCourseContentView extends BaseView {

	void queryCourseInfoSuccess(QueryCourseContentBean bean);

	void queryCourseInfoFailed(ViewType viewType);

}
