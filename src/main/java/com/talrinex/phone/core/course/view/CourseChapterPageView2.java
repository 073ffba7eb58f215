/*
 * Unpaged counterpart of CourseChapterPageView: success delivers a plain list of ChapterInfoItem
 * with no page or total counts, and the other callbacks match.
 */
package com.talrinex.phone.core.course.view;

import com.talrinex.phone.api.module.ChapterInfoItem;
import com.talrinex.phone.mvp.BaseView;

import java.util.List;

public interface CourseChapterPageView2 extends BaseView {

	void getCourseChapterSuccess(List<ChapterInfoItem> cateChapters);

	void getCourseChapterFailed(String message);

	void systemError();

	void netError();

	void emptyData();
}
