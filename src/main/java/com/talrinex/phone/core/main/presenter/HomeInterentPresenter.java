/*
 * Loads the home screen's interest list and forwards it to the attached HomeInterentView.
 * attachView must be called first to store the view; queryHomeInterent then issues the request and
 * routes the callback outcome.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeInterentResponse;
import com.talrinex.phone.core.main.view.HomeInterentView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HomeInterentPresenter extends BasePresenter{
    public HomeInterentPresenter(Context context){
        super(context);
    }

    /**
     * Assigned only in attachView; the callbacks use it without a null check.
     */
    HomeInterentView mHomeInterentView;
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mHomeInterentView = (HomeInterentView) view;
    }

    public void queryHomeInterent(){
        // The map stays empty, so the request carries no parameters of its own.
        Map<String,String> params = new HashMap<>();
        ApiHelper.queryHomeInterent(params, new EntityCallBack<HomeInterentResponse>(HomeInterentResponse.class) {
            @Override
            public void onSuccess(HomeInterentResponse response) {
                mHomeInterentView.success(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, HomeInterentResponse response) {
                // Request errors and unexpected statuses both become SYSTEM_ERROR, leaving
                // NETWORK_ERROR to onNetworkError alone.
                mHomeInterentView.failed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mHomeInterentView.failed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status,HomeInterentResponse response) {
                mHomeInterentView.failed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
