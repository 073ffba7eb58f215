/*
 * Callback contract passing the whole UserVideoListResponse on success rather than an extracted
 * list, and a ViewType on failure.
 */
package com.talrinex.phone.core.course.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.response.UserVideoListResponse;
import com.talrinex.phone.mvp.BaseView;

public interface SearchCourseView extends BaseView {

	void querySearchCourseSuccess(UserVideoListResponse successData);

	void querySearchCourseFailed(ViewType viewType);

}
