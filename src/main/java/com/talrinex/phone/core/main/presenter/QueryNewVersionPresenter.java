/*
 * Sends two version requests through ApiHelper and reports their outcomes to the attached
 * QueryNewVersionView. attachView must run before either request is answered, because every
 * callback writes through the view field it sets. queryNewVersion passes a successful response on
 * whole and maps every other outcome to a failure type. checkNewVersion reports success only from
 * its other-status branch, and only when the response holds a data object.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.main.view.QueryNewVersionView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryNewVersionPresenter extends BasePresenter {

	QueryNewVersionView queryNewVersionView;
	
	public QueryNewVersionPresenter(Context context) {
		super(context);
	}

	@Override
	public void attachView(BaseView v) {
		super.attachView(v);
		// The cast throws ClassCastException if the view passed in does not implement
		// QueryNewVersionView.
		this.queryNewVersionView = (QueryNewVersionView) v;
	}
	
	/**
	 * 获取版本更新信息
	 */
	public void queryNewVersion(String clientId){
		Map<String, String> params = new HashMap<String, String>();
		params.put("clientId", clientId);
		ApiHelper.queryNewVersion(params,new JsonCallBack() {
			
			public void onSuccess(JSONObject response) {
				queryNewVersionView.queryNewVersionSuccess(response);
			}

			public void onError(Call call, Exception e, JSONObject response) {
				// Both errors and unexpected statuses are reported as SYSTEM_ERROR, so the view
				// cannot tell them apart; only network failures get their own type.
				queryNewVersionView.queryNewVersionFailed(ViewType.SYSTEM_ERROR);
			}

			public void onNetworkError() {
				queryNewVersionView.queryNewVersionFailed(ViewType.NETWORK_ERROR);
			}

			public void onOtherStatus(String status, JSONObject response) {
				queryNewVersionView.queryNewVersionFailed(ViewType.SYSTEM_ERROR);
			}
			
		});
	}
	
	/**
	 * 检查版本更新
	 */
	public void checkNewVersion(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("_api_key", "YOUR_API_KEY");
		params.put("appKey", "YOUR_APP_KEY");
		
		ApiHelper.checkNewVersion(params,new JsonCallBack() {
			
			@Override
			public void onSuccess(JSONObject response) {
				
			}
			
			@Override
			public void onError(Call call, Exception e, JSONObject response) {
				queryNewVersionView.queryNewVersionFailed(ViewType.SYSTEM_ERROR);
			}
			
			@Override
			public void onNetworkError() {
				queryNewVersionView.queryNewVersionFailed(ViewType.NETWORK_ERROR);
			}
			
			@Override
			public void onOtherStatus(String code, JSONObject response) {
				// getJSONObject throws JSONException when data is absent or not an object; that is
				// caught and logged, so the view then receives no callback at all.
				try {
					JSONObject data = response.getJSONObject("data");
					if (data != null) {
						queryNewVersionView.checkNewVersionSuccess(response);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}

}
