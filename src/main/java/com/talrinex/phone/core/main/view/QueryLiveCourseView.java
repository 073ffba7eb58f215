/*
 * Live-course callbacks: a QueryMoreCourseBean on success, a ViewType on failure; the bean type is
 * the same one the my-course view uses.
 */
package com.talrinex.phone.core.main.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.QueryMoreCourseBean;
import com.talrinex.phone.mvp.BaseView;

public interface QueryLiveCourseView extends BaseView{
	public void queryLiveCourseSuccess(QueryMoreCourseBean oQueryMoreCourseBean);
	public void queryLiveCourseFailed(ViewType viewType);
}
