/*
 * Callback contract whose success callback carries a ClassCateChapters page together with the page
 * count and total count, plus failure, error and empty-data callbacks.
 */
package com.talrinex.phone.core.course.view;

import com.talrinex.phone.adapter.ClassCateChapters;
import com.talrinex.phone.mvp.BaseView;

public interface CourseChapterPageView extends BaseView {

	void getCourseChapterSuccess(ClassCateChapters cateChapters, int pageCount, int totalCount);

	void getCourseChapterFailed(String message);

	void systemError();

	void netError();

	void emptyData();
}
