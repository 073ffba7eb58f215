/*
 * Asks the server for home-screen reminders for the current token and passes the raw JSON to a
 * JsonView. attachView stores the view; queryRemind builds the parameters and forwards the
 * outcome.
 */
package com.talrinex.phone.core.main.presenter;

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

/**
 * 首页提醒
 */
public class HomeHintPresenter extends BasePresenter {

    public HomeHintPresenter(Context context) {
        super(context);
    }

    /**
     * Set only by attachView; queryRemind must not run before it.
     */
    JsonView mJsonView;
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mJsonView = (JsonView) view;
    }


    public void queryRemind(){
        Map<String,String> params = new HashMap<>();
        // The status parameter is sent only when is_notification is stored as false. An absent
        // setting defaults to true, so no status is added.
        if(!SPUtils.getConfigBoolean("is_notification",true))
            params.put("status","1");
        params.put("token", SPUtils.getToken());
        ApiHelper.getRemind(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                mJsonView.success(jsonObject);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject jsonObject) {
                // JsonView.failed takes no argument, so network errors, request errors and
                // unexpected statuses all look the same to the view.
                mJsonView.failed();
            }

            @Override
            public void onNetworkError() {
                mJsonView.failed();
            }

            @Override
            public void onOtherStatus(String status,JSONObject jsonObject) {
                mJsonView.failed();
            }
        });
    }

}
