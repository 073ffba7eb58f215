/*
 * Fetches paged course lists from three endpoints that share one request shape and one response
 * type, and all of them report to the same SmallCourseView set in attachView. Each public method
 * builds a fresh map with paging keys, the stored interest ids, the category filter and the filter
 * string, then calls its own ApiHelper method. The callback sends emptyData for a zero total,
 * otherwise the course list with a rounded-up page count and the total, and maps errors to
 * systemError, netError or the server message. Because all three deliver to the same view methods,
 * a view cannot tell which list an overlapping result came from.
 */
package com.talrinex.phone.core.coursefilter.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.SmallCourseResponse;
import com.talrinex.phone.core.coursefilter.view.SmallCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.TempData;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SmallCoursePresenter extends BasePresenter {

	/**
	 * Shared by all three request methods, and null until attachView runs.
	 */
	SmallCourseView smallCourseView;

	public SmallCoursePresenter(Context context) {
		super(context);
	}

	@Override
	public void attachView(BaseView baseView) {
		super.attachView(baseView);

		// The cast throws ClassCastException if the view does not implement SmallCourseView.
		this.smallCourseView = (SmallCourseView) baseView;
	}

	/**
	 * Sends cateId as "filterCateId" and filter as "filter". pageSize must be nonzero because
	 * onSuccess divides by it.
	 */
	public void getSmallCourseList(int pageIndex, final int pageSize, String cateId, String filter) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", "" + pageIndex);
		map.put("pageSize", "" + pageSize);
		// Read from TempData at call time, so each request carries the interest ids that are
		// current when it is sent.
		map.put("localCateId", TempData.getLocalInterestIds());
		// HashMap accepts nulls, so a null cateId or filter is stored as a null value rather than
		// rejected.
		map.put("filterCateId", cateId);
		map.put("filter", filter);

		ApiHelper.getSmallCourseList(map,new EntityCallBack<SmallCourseResponse>(SmallCourseResponse.class) {
			@Override
			public void onSuccess(SmallCourseResponse successData) {
				int totalCount = successData.getData().getTotalCount();
				if(totalCount==0){
					smallCourseView.emptyData();
				}else {
					// Page count is totalCount / pageSize rounded up, e.g. 25 items at size 10 gives 3.
					int pageCount = (totalCount-1)/pageSize;
					smallCourseView.getCourseSearchListSuccess(successData.getData().getCourseList(), pageCount+1, totalCount);
				}
			}

			@Override
			public void onError(Call call, Exception e, SmallCourseResponse successData) {
				smallCourseView.systemError();
			}

			@Override
			public void onNetworkError() {
				smallCourseView.netError();

			}

			@Override
			public void onOtherStatus(String code, SmallCourseResponse successData) {
				smallCourseView.getCourseSearchListFaild(successData.getMsg());
			}
		});

	}


	/**
	 * Identical to getSmallCourseList except that it sends through ApiHelper.getOneCourseList; the
	 * same nonzero pageSize rule applies.
	 */
	public void getOneCourseList(int pageIndex, final int pageSize, String cateId, String filter) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", "" + pageIndex);
		map.put("pageSize", "" + pageSize);
		map.put("localCateId", TempData.getLocalInterestIds());
		map.put("filterCateId", cateId);
		map.put("filter", filter);

		ApiHelper.getOneCourseList(map,new EntityCallBack<SmallCourseResponse>(SmallCourseResponse.class) {
			@Override
			public void onSuccess(SmallCourseResponse successData) {
				int totalCount = successData.getData().getTotalCount();
				if(totalCount==0){
					smallCourseView.emptyData();
				}else {
					// Same rounding as above: 10 items at size 10 gives 0 + 1 = 1 page, and 11
					// items gives 1 + 1 = 2.
					int pageCount = (totalCount-1)/pageSize;
					smallCourseView.getCourseSearchListSuccess(successData.getData().getCourseList(), pageCount+1, totalCount);
				}
			}

			@Override
			public void onError(Call call, Exception e, SmallCourseResponse successData) {
				smallCourseView.systemError();
			}

			@Override
			public void onNetworkError() {
				smallCourseView.netError();

			}

			@Override
			public void onOtherStatus(String code, SmallCourseResponse successData) {
				smallCourseView.getCourseSearchListFaild(successData.getMsg());
			}
		});

	}

	/**
	 * The third copy of the same request, sent through ApiHelper.getStudyCourseList, with its
	 * results arriving at the same smallCourseView callbacks.
	 */
	public void getStudyCourseList(int pageIndex, final int pageSize, String cateId, String filter) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", "" + pageIndex);
		map.put("pageSize", "" + pageSize);
		map.put("localCateId", TempData.getLocalInterestIds());
		map.put("filterCateId", cateId);
		map.put("filter", filter);

		ApiHelper.getStudyCourseList(map,new EntityCallBack<SmallCourseResponse>(SmallCourseResponse.class) {
			@Override
			public void onSuccess(SmallCourseResponse successData) {
				int totalCount = successData.getData().getTotalCount();
				if(totalCount==0){
					smallCourseView.emptyData();
				}else {
					int pageCount = (totalCount-1)/pageSize;
					smallCourseView.getCourseSearchListSuccess(successData.getData().getCourseList(), pageCount+1, totalCount);
				}
			}

			@Override
			public void onError(Call call, Exception e, SmallCourseResponse successData) {
				smallCourseView.systemError();
			}

			@Override
			public void onNetworkError() {
				smallCourseView.netError();

			}

			@Override
			public void onOtherStatus(String code, SmallCourseResponse successData) {
				// Only the response message reaches the view, and the status code is discarded.
				smallCourseView.getCourseSearchListFaild(successData.getMsg());
			}
		});

	}
}
