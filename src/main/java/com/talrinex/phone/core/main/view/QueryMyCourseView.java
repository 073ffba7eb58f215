/*
 * My-course callbacks that share QueryMoreCourseBean with the live-course view; failure reports a
 * ViewType.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.QueryMoreCourseBean;
import com.talrinex.phone.mvp.BaseView;

public interface QueryMyCourseView extends BaseView{
	public void queryMyCourseSuccess(QueryMoreCourseBean oQueryMoreCourseBean);
	public void queryMyCourseFailed(ViewType viewType);
}
