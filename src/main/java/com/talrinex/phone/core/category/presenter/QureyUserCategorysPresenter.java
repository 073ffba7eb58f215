/*
 * Requests the categories tied to the current user, sending the stored token, and passes the JSON
 * result to a JsonView. attachView must come before getUserCategorys, because the callbacks use
 * the view field it sets.
 */
package com.talrinex.phone.core.category.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.resource.view.JsonView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class QureyUserCategorysPresenter extends BasePresenter {

	JsonView mJsonView;

	public QureyUserCategorysPresenter(Context mContext) {
		super(mContext);
	}

	@Override
	public void attachView(BaseView mView) {
		super.attachView(mView);
		mJsonView = (JsonView) mView;
	}
    //查询用户对应的分类
	public void getUserCategorys() {

		Map<String, String> requestParams = new HashMap<>();
		// The token is read from SPUtils at call time, so each request uses whatever token is
		// stored at that moment.
		requestParams.put("token", SPUtils.getToken());
		ApiHelper.getUserCategorys(requestParams, new JsonCallBack() {
			@Override
			public void onSuccess(JSONObject result) {
				mJsonView.success(result);
			}

			@Override
			public void onError(Call call, Exception e, JSONObject result) {
				// Errors, network failures and non-success statuses all end in the same failed()
				// call, with no detail passed on.
				mJsonView.failed();
			}

			@Override
			public void onNetworkError() {
				mJsonView.failed();
			}

			@Override
			public void onOtherStatus(String status, JSONObject result) {
				mJsonView.failed();
			}
		});
	}
	
}
