/*
 * Fetches the user's interest categories with the saved token and passes the result to the
 * attached QueryUserInterestCateView. attachView must be called first, since every callback goes
 * through the view field it assigns. A successful call hands the view only the response's data,
 * not the whole response, and every failure path is reduced to a ViewType.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.QueryUserInterestCateRespose;
import com.talrinex.phone.core.main.view.QueryUserInterestCateView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 获取用户兴趣方向的分类信息
 */
public class QueryUserInterestCatePresenter extends BasePresenter {
	QueryUserInterestCateView mQueryUserInterestCateView;

	public QueryUserInterestCatePresenter(Context context) {
		super(context);
	}

	@Override
	public void attachView(BaseView v) {
		super.attachView(v);
		mQueryUserInterestCateView = (QueryUserInterestCateView) v;
	}

	/**
	 * 查询用户兴趣方向的分类
	 */
	public void queryUserInterestCate() {

		Map<String, String> params = new HashMap<String, String>();
		// The token is read from SPUtils each time the request is made, so a token saved after the
		// presenter was built is still used.
		params.put("token", SPUtils.getToken());
		ApiHelper.queryUserInterestCate(params, new EntityCallBack<QueryUserInterestCateRespose>(QueryUserInterestCateRespose.class) {

			@Override
			public void onSuccess(QueryUserInterestCateRespose response) {
				mQueryUserInterestCateView.queryUserInterestCateSuccess(response.getData());
			}

			@Override
			public void onError(Call call, Exception e, QueryUserInterestCateRespose response) {
				// Errors and other statuses both become SYSTEM_ERROR; onOtherStatus ignores its
				// message and response.
				mQueryUserInterestCateView.queryUserInterestCateFailed(ViewType.SYSTEM_ERROR);
			}

			@Override
			public void onNetworkError() {
				mQueryUserInterestCateView.queryUserInterestCateFailed(ViewType.NETWORK_ERROR);
			}

			@Override
			public void onOtherStatus(String msg, QueryUserInterestCateRespose response) {
				mQueryUserInterestCateView.queryUserInterestCateFailed(ViewType.SYSTEM_ERROR);
			}
		});

	}
}
