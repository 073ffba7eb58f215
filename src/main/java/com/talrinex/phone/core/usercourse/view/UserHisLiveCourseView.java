/*
 * Callbacks for a paged course request whose success carries a long server time along with the
 * CourseItem list and total page count; errors, failure message and empty data are reported
 * separately.
 */
package com.talrinex.phone.core.usercourse.view;

import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface UserHisLiveCourseView extends BaseView {

    void systemError();

    void netError();

    void getUserHisCourseFaild(String msg);

    void getUserHisCourseSuccess(long serviceTime, List<CourseItem> list, int total_page);

    void emptyData();
}
