/*
 * Callbacks for a course query: success gets the parsed bean and whether it came from cache, and
 * failure gets a ViewType error kind.
 */
package com.talrinex.phone.core.category.view;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.module.QueryCourseBean;
import com.talrinex.phone.mvp.BaseView;

public interface QueryCourseView extends BaseView {

    void queryCourseSuccess(QueryCourseBean json, boolean isFromCache);

    void queryCourseFailed(ViewType viewType);
}
