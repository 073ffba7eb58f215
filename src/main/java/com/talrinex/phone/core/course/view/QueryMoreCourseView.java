/*
 * Two-method callback contract: queryMoreCourseSuccess receives a QueryMoreCourseBean, and
 * queryMoreCourseFailed receives a ViewType instead of a message.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.QueryMoreCourseBean;
import com.talrinex.phone.mvp.BaseView;

public interface QueryMoreCourseView extends BaseView {

	void queryMoreCourseSuccess(QueryMoreCourseBean bean);

	void queryMoreCourseFailed(ViewType viewType);

}
