/*
 * Outcome callbacks of a user's course list request: course items with the page count, a failure
 * message, network or system error, or no data.
 */
package com.talrinex.phone.core.userstudy.view;

import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

/**
 * Outcomes of a user's course list request.
 */
public interface VideoCourseView extends BaseView {
    void getVideoCourseSuccess(List<CourseItem> courseItems, int pageCount);
    void getVideoCourseFaild(String msg);
    void netError();
    void systemError();
    void emptyData();
}
