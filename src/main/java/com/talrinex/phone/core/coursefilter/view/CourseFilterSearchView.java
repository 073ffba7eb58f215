/*
 * Callback contract a presenter drives after a search request. Success brings the page's items
 * with a page count and a total; the other methods report a server failure message, a network
 * error, a system error or an empty result.
 */
package com.talrinex.phone.core.coursefilter.view;

import com.talrinex.phone.api.module.CourseSearchItem;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

/**
 * Outcomes of a course search page request.
 */
public interface CourseFilterSearchView extends BaseView {
    void getCourseSearchListSuccess(List<CourseSearchItem> courseItems, int pageCount, int totalCount);
    void getCourseSearchListFaild(String msg);
    void netError();
    void systemError();
    void emptyData();
}
