/*
 * Fetches one page of course search results for CourseFilterSearchParams and hands the outcome to
 * the attached CourseFilterSearchView. The request map comes from params.getRequestParams() with
 * paging keys added. The callback turns a zero total into emptyData, a nonzero total into a list
 * plus page and total counts, and errors into systemError, netError or the server message.
 */
package com.talrinex.phone.core.coursefilter.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.api.response.CourseFilterSearchResponse;
import com.talrinex.phone.core.coursefilter.view.CourseFilterSearchView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.Map;

import okhttp3.Call;

public class CourseFilterSearchPresenter extends BasePresenter {

	/**
	 * Set only in attachView; the response callbacks dereference it, so attach the view before
	 * calling getCourseFilterList.
	 */
	CourseFilterSearchView mCourseFilterSearchView;

	public CourseFilterSearchPresenter(Context context) {
		super(context);
	}

	@Override
	public void attachView(BaseView baseView) {
		super.attachView(baseView);

		// The cast throws ClassCastException if the attached view does not implement
		// CourseFilterSearchView.
		this.mCourseFilterSearchView = (CourseFilterSearchView) baseView;
	}

	public void getCourseFilterList(int pageIndex, final int pageSize, CourseFilterSearchParams params) {
		Map<String, String> map = params.getRequestParams();
		// This endpoint takes the page number under "pageNo", whereas CourseFilterPresenter sends
		// "pageIndex".
		map.put("pageNo", "" + pageIndex);
		map.put("pageSize", "" + pageSize);

		ApiHelper.getCourseFilterSearchList(map,new EntityCallBack<CourseFilterSearchResponse>(CourseFilterSearchResponse.class) {
			@Override
			public void onSuccess(CourseFilterSearchResponse successData) {
				// The total comes from getTotal() here, not getCount() as in
				// CourseFilterPresenter. A pageSize of 0 with a nonzero total throws
				// ArithmeticException below.
				int totalCount = successData.getData().getTotal();
				if(totalCount==0){
					mCourseFilterSearchView.emptyData();
				}else {
					// For example, 25 results at pageSize 10 gives (25 - 1) / 10 + 1 = 3 pages.
					int pageCount = (totalCount - 1)/pageSize;
					// The result list sits one level deeper, under getData().getData().
					mCourseFilterSearchView.getCourseSearchListSuccess(successData.getData().getData(), pageCount+1, totalCount);
				}
			}

			@Override
			public void onError(Call call, Exception e, CourseFilterSearchResponse successData) {
				mCourseFilterSearchView.systemError();
			}

			@Override
			public void onNetworkError() {
				mCourseFilterSearchView.netError();

			}

			@Override
			public void onOtherStatus(String code, CourseFilterSearchResponse successData) {
				// The status code is not forwarded; the view only sees the server message.
				mCourseFilterSearchView.getCourseSearchListFaild(successData.getMsg());
			}
		});

	}

}
