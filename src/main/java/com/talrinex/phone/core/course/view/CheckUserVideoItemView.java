/*
 * Callback contract with two overloads of CheckUseVideoSuccess, one taking a
 * CourseDirectoryItemInfo and auth flag and one taking a generic Map, plus failure and error
 * callbacks.
 */
package com.talrinex.phone.core.course.view;

import com.talrinex.phone.api.module.CheckVid;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.mvp.BaseView;

import java.util.Map;

public interface CheckUserVideoItemView extends BaseView {

	void CheckUseVideoSuccess(CheckVid data, CourseDirectoryItemInfo item, boolean isAuth);

	void CheckUseVideoFailed(String courseType, String message);

	void netError();

	void systemError();

	void CheckUseVideoSuccess(CheckVid data, Map<String, Object> map);
}
