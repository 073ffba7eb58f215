/*
 * Two-method callback contract in which success receives a Courses object and failure receives a
 * ViewType rather than a message string.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.Courses;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.mvp.BaseView;

public interface QueryNewCourseInfoView extends BaseView {

	void queryNewCourseInfoSuccess(Courses bean);

	void queryNewCourseInfoFailed(ViewType viewType);

}
