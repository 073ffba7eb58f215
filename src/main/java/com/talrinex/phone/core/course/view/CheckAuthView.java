/*
 * Callback contract extending BaseView. Success carries start and end time strings, a course type,
 * a course id and four boolean flags; failure takes a ViewType.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.mvp.BaseView;

public interface CheckAuthView extends BaseView {

	void checkAuthSuccess(String authStartTime, String authEndTime, String CourseType,
                          boolean single, String courseID, boolean popUp,
                          boolean praiseCount,
                          boolean isUserMoreCourse);

	void checkAuthFailed(ViewType viewType);

}
