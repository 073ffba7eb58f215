/*
 * Receives the outcomes of the enrolled-course list request: a course page with its page and item
 * counts, or one of four other outcomes.
 */
package com.talrinex.phone.core.userstudy.view;

import com.talrinex.phone.api.module.AllCourseModel;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

/**
 * Outcomes of the enrolled-course list request.
 */
public interface VideoCourseInfoView extends BaseView {
    void getVideoCourseSuccess(List<AllCourseModel.CoursesBean> courses, int pageCount, int totalCount);
    void getVideoCourseFaild(String msg);
    void netError();
    void systemError();
    void emptyData();
}
