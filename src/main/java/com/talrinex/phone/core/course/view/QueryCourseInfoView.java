/*
 * Callback contract pairing a QueryCourseInfoBean success with a ViewType failure; its success
 * method shares QueryCourseContentView's name but takes a different bean.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.QueryCourseInfoBean;
import com.talrinex.phone.mvp.BaseView;

public interface QueryCourseInfoView extends BaseView {

	void queryCourseInfoSuccess(QueryCourseInfoBean bean);

	void queryCourseInfoFailed(ViewType viewType);

}
