package com.talrinex.phone.core.main.view;

import android.widget.LinearLayout;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.adapter.HomeCoursesAdapter;
import com.talrinex.phone.api.response.QueryHomeCourseResponse;
import com.talrinex.phone.mvp.BaseView;

public interface QueryCourseView extends BaseView{
	/**
	 * Along with the response, this hands back the index plus the layouts and adapter, so the view
	 * gets them together with the result.
	 */
	public void queryCourseSuccess(QueryHomeCourseResponse oResponse, 
			int index, LinearLayout llData, LinearLayout llNoData, 
			LinearLayout llLookAll, HomeCoursesAdapter oAdapter);
	public void queryCourseFailed(ViewType viewType);
}
