/*
 * Fetches one page of courses, ten per page, filtered by optional category, keyword, type, live
 * flag and price sort, and hands the data to a QueryCourseView. The refresh flag is not sent to
 * the server; it is echoed back with the result. attachView must run first, since the callbacks
 * use the view field it sets. Network failures map to ViewType.NETWORK_ERROR; every other failure,
 * including non-success statuses, maps to ViewType.SYSTEM_ERROR.
 */
package com.talrinex.phone.core.category.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.QueryCourseInfoResponse;
import com.talrinex.phone.core.category.view.QueryCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QueryCoursePresenter extends BasePresenter {

	QueryCourseView mQueryCourseView;

	public QueryCoursePresenter(Context mContext) {
		super(mContext);
	}

	@Override
	public void attachView(BaseView mView) {
		super.attachView(mView);
		mQueryCourseView = (QueryCourseView) mView;
	}

	/**
	 * 查询课程
	 *
	 * @param refresh  是否是刷新
	 * @param cateId   分类id
	 * @param key      关键字
	 * @param isLive   isLive
	 * @param type     type
	 * @param pageIndex 页码
	 * @param priceSort priceSort
	 */
	public void getCourses(final boolean refresh, String priceSort, String type, String isLive, String cateId, String key, int pageIndex) {
		Map<String, String> requestParams = new HashMap<>();
		// The page number is sent as text, so pageIndex 3 becomes "3".
		requestParams.put("pageIndex", "" + pageIndex);
		// Each filter is added only when StringUtil.isNull does not report it, so a filter
		// reported as null is left out of the request.
		if (!StringUtil.isNull(cateId)) {
			requestParams.put("cateId", cateId);
		}
		if (!StringUtil.isNull(priceSort)) {
			requestParams.put("priceSort", priceSort);
		}
		if (!StringUtil.isNull(type)) {
			requestParams.put("type", type);
		}
		if (!StringUtil.isNull(key)) {
			requestParams.put("key", key);
		}
		if (!StringUtil.isNull(isLive)) {
			requestParams.put("isLive", isLive);
		}
		// Page size is fixed at 10 whatever the caller passes.
		requestParams.put("pageSize", "10");

		ApiHelper.getCourseInfo(requestParams, new EntityCallBack<QueryCourseInfoResponse>(QueryCourseInfoResponse.class) {
			@Override
			public void onSuccess(QueryCourseInfoResponse response) {

				mQueryCourseView.queryCourseSuccess(response.getData(), refresh);
			}

			@Override
			public void onError(Call call, Exception e, QueryCourseInfoResponse response) {
				mQueryCourseView.queryCourseFailed(ViewType.SYSTEM_ERROR);
			}

			@Override
			public void onNetworkError() {
				mQueryCourseView.queryCourseFailed(ViewType.NETWORK_ERROR);
			}

			@Override
			public void onOtherStatus(String status, QueryCourseInfoResponse response) {
				mQueryCourseView.queryCourseFailed(ViewType.SYSTEM_ERROR);
			}
		});
	}
}
