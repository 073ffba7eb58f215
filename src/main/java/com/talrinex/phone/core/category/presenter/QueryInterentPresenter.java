/*
 * Loads the live-category list as raw JSON, caches it and passes it to a QueryCateView, with
 * readCateCache serving the cached copy. It writes to the same queryCate cache key as
 * QueryCatePresenter, so readCateCache returns whichever of the two lists was stored last.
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

public class QueryInterentPresenter extends BasePresenter {

	QueryCateView mQueryCateView;

	public QueryInterentPresenter(Context mContext) {
		super(mContext);
	}

	@Override
	public void attachView(BaseView mView) {
		super.attachView(mView);
		mQueryCateView = (QueryCateView) mView;
	}

	/**
	 * 查询直播分类
	 */
	public void getCate() {
		ApiHelper.getInterentInfo(new HashMap<>(16), new JsonCallBack() {
			@Override
			public void onSuccess(JSONObject result) {
				// Uses the same 86,400,000 lifetime as the category cache (one day if the unit is
				// milliseconds), written before the view is told.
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
				// The failure message is read from the msg field of the returned JSON.
				mQueryCateView.queryCateFailed(result.optString("msg"));
			}
		});
	}

	/**
	 * 读取缓存
	 */
	public void readCateCache() {
		String data = CacheManager.getCache("queryCate");
		// An empty cache calls readCacheFaild; non-empty text is parsed into JSON for
		// readCacheSusccess.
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
