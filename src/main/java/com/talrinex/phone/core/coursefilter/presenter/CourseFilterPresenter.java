/*
 * Fetches one page of filtered courses and reports the outcome to the attached CourseFilterView.
 * getCourseFilterList adds paging keys to the map taken from the filter params and sends it. The
 * EntityCallBack then picks one view callback: emptyData for a zero count, the course list with
 * page and total counts otherwise, systemError, netError, or the server message.
 */
package com.talrinex.phone.core.coursefilter.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.CourseFilterParams;
import com.talrinex.phone.api.response.CourseFilterResponse;
import com.talrinex.phone.core.coursefilter.view.CourseFilterView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.Map;

import okhttp3.Call;

public class CourseFilterPresenter extends BasePresenter {

	/**
	 * Null until attachView runs, and every response callback reads it, so the view must be
	 * attached before a request is made.
	 */
	CourseFilterView courseFilterView;

	public CourseFilterPresenter(Context context) {
		super(context);
	}

	@Override
	public void attachView(BaseView baseView) {
		super.attachView(baseView);

		// A BaseView that does not implement CourseFilterView fails this cast with
		// ClassCastException.
		this.courseFilterView = (CourseFilterView) baseView;
	}

	/**
	 * The division by pageSize only happens when the count is nonzero, so a pageSize of 0 throws
	 * ArithmeticException only in that case.
	 */
	public void getCourseFilterList(int pageIndex, final int pageSize, CourseFilterParams params) {
		Map<String, String> map = params.getRequestParams();
		map.put("pageIndex", "" + pageIndex);
		map.put("pageSize", "" + pageSize);

		ApiHelper.getCourseFilterList(map,new EntityCallBack<CourseFilterResponse>(CourseFilterResponse.class) {
			@Override
			public void onSuccess(CourseFilterResponse successData) {
				int totalCount = successData.getData().getCount();
				if(totalCount==0){
					courseFilterView.emptyData();
				}else {
					// (count - 1) / pageSize plus one, e.g. 25 items at pageSize 10 gives 2 + 1 = 3
					// pages.
					int pageCount = (totalCount-1)/pageSize;
					courseFilterView.getCourseFilterListSuccess(successData.getData().getCourses(), pageCount+1, totalCount);
				}
			}

			@Override
			public void onError(Call call, Exception e, CourseFilterResponse successData) {
				courseFilterView.systemError();
			}

			@Override
			public void onNetworkError() {
				courseFilterView.netError();

			}

			@Override
			public void onOtherStatus(String code, CourseFilterResponse successData) {
				// The status code argument is dropped, and only getMsg() reaches the view.
				courseFilterView.getCourseFilterListFaild(successData.getMsg());
			}
		});

	}

}
