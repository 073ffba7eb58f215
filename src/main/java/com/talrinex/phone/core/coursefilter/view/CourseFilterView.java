/*
 * Callback contract for a filtered list request. Success brings the items, page count and total;
 * the other methods report a failure message, a network error, a system error or an empty result.
 */
package com.talrinex.phone.core.coursefilter.view;

import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

/**
 * Outcomes of a filtered course list request.
 */
public interface CourseFilterView extends BaseView {
    void getCourseFilterListSuccess(List<CourseItem> courseItems, int pageCount, int totalCount);
    void getCourseFilterListFaild(String msg);
    void netError();
    void systemError();
    void emptyData();
}
