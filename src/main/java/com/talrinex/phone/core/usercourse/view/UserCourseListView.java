/*
 * Callbacks for a paged course list request: system or network error, a failure message, empty
 * data, or the CourseItem list with a page count.
 */
package com.talrinex.phone.core.usercourse.view;

import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface UserCourseListView extends BaseView {

    void systemError();

    void netError();

    void getUserCourseFaild(String msg);

    void getUserCourseSuccess(List<CourseItem> list, int pageCount);

    void emptyData();
}
