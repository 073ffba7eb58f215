/*
 * Callback contract for a list of ResultsBean entries. Despite the search-style method names,
 * success brings results, a page count and a total; the others report a failure, network, system
 * or empty outcome.
 */
package com.talrinex.phone.core.coursefilter.view;

import com.talrinex.phone.api.module.ResultsBean;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

/**
 * Outcomes of a small-course / free-trial course list request.
 */
public interface SmallCourseView extends BaseView {
    void getCourseSearchListSuccess(List<ResultsBean> results, int pageCount, int totalCount);
    void getCourseSearchListFaild(String msg);
    void netError();
    void systemError();
    void emptyData();
}
