/*
 * Loads the category list as raw JSON, caches it under the key queryCate and passes it to a
 * QueryCateView; readCateCache lets the view show that cached copy without making a request.
 * attachView must run first so that the view field is set.
 */
package com.talrinex.phone.core.category.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.category.view.QueryCateView;
import com.talrinex.phone.manager.CacheManager;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.StringUtil;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryCatePresenter extends BasePresenter {

	QueryCateView mQueryCateView;

	public QueryCatePresenter(Context mContext) {
		super(mContext);
	}

	@Override
	public void attachView(BaseView mView) {
		super.attachView(mView);
		mQueryCateView = (QueryCateView) mView;
	}

	/**
	 * 查询分类
	 */
	public void getCate() {
		ApiHelper.getCateInfo(new HashMap<>(16), new JsonCallBack() {
			@Override
			public void onSuccess(JSONObject result) {
				// The cache lifetime is 24L * 3600 * 1000 = 86,400,000, which is one day if the
				// unit is milliseconds; the cache is written before the view is notified.
				CacheManager.setCache("queryCate", result.toString(), 24L * 3600 * 1000);
				mQueryCateView.queryCateSuccess(result);
			}

			@Override
			public void onError(Call call, Exception e, JSONObject result) {
				mQueryCateView.systemError();
			}

			@Override
			public void onNetworkError() {
				mQueryCateView.netError();
			}

			@Override
			public void onOtherStatus(String status, JSONObject result) {
				mQueryCateView.queryCateFailed(result.optString("msg"));
			}
		});
	}

	/**
	 * 读取缓存
	 */
	public void readCateCache() {
		String data = CacheManager.getCache("queryCate");
		// An empty or missing cache entry goes to readCacheFaild; otherwise the stored text is
		// parsed back into a JSONObject.
		if (StringUtil.isEmpty(data)) {
			mQueryCateView.readCacheFaild();
		} else {
			try {
				JSONObject json = new JSONObject(data);
				mQueryCateView.readCacheSusccess(json);
			} catch (JSONException e) {
			}
		}
	}
}
