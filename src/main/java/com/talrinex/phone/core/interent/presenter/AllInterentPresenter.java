/*
 * Requests the interent data through ApiHelper.getAllInterent using the stored token and forwards
 * the result to the attached AllInterentView. attachView must be called before getAllInterent,
 * since every callback branch reads the view field. The four branches map success, error, network
 * failure and other status to four separate view methods.
 */
package com.talrinex.phone.core.interent.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.AllInterentResponse;
import com.talrinex.phone.core.interent.view.AllInterentView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AllInterentPresenter extends BasePresenter {
    /**
     * Null until attachView runs; every callback below dereferences it.
     */
    AllInterentView  mAllInterentView;

    public AllInterentPresenter(Context context) {
        super(context);
    }
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Throws ClassCastException if the view passed in does not implement AllInterentView.
        this.mAllInterentView = (AllInterentView) view;
    }

    public void getAllInterent() {
        Map<String, String> params = new HashMap<>(16);
        params.put("token", SPUtils.getToken());
        ApiHelper.getAllInterent(params, new EntityCallBack<AllInterentResponse>(AllInterentResponse.class) {
            @Override
            public void onSuccess(AllInterentResponse response) {
                // The response's data object is forwarded as is.
                mAllInterentView.getAllInterentSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, AllInterentResponse response) {
                mAllInterentView.systemError();
            }

            @Override
            public void onNetworkError() {
                mAllInterentView.netError();
            }

            @Override
            public void onOtherStatus(String status, AllInterentResponse response) {
                // Failure text comes from response.getMsg(); the status parameter goes unused.
                mAllInterentView.getAllInterentFaild(response.getMsg());
            }
        });

    }

}
