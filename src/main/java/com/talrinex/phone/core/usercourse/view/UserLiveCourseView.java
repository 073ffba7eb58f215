/*
 * Callbacks for a paged course list whose success carries a server time, the items and a page
 * total, plus a separate pair of callbacks that deliver a list of day strings or report that
 * fetching them failed.
 */
package com.talrinex.phone.core.usercourse.view;

import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface UserLiveCourseView extends BaseView {

    void systemError();

    void netError();

    void getUserCourseFaild(String msg);

    void getUserCourseSuccess(long serverT, List<CourseItem> list, int total_page);

    void emptyData();

    void getCourseCanlendarSuccess(List<String> days);

    void getCourseCanendarFaild();
}
