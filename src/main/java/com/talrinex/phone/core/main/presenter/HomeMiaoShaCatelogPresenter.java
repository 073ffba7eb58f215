/*
 * Calls the homepageMiaoShaoTimeCate endpoint with an empty parameter map and hands the returned
 * data to a HomeCatelogView. attachView sets the view; queryHomeMiaoShaTime turns each callback
 * outcome into success or failed.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeMiaoShaCateResponse;
import com.talrinex.phone.core.main.view.HomeCatelogView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HomeMiaoShaCatelogPresenter extends BasePresenter{
    public HomeMiaoShaCatelogPresenter(Context context) {
        super(context);
    }

    /**
     * Only attachView sets this, and the callbacks call it without a check, so the query must
     * follow attachView.
     */
    HomeCatelogView homeCatelogView;
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        homeCatelogView = (HomeCatelogView) view;
    }

    public void queryHomeMiaoShaTime() {
        Map<String,String> params = new HashMap<>();
        ApiHelper.homepageMiaoShaoTimeCate(params, new EntityCallBack<HomeMiaoShaCateResponse>(HomeMiaoShaCateResponse.class) {
            @Override
            public void onSuccess(HomeMiaoShaCateResponse response) {
                homeCatelogView.success(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, HomeMiaoShaCateResponse response) {
                // A request error and an unexpected status both map to SYSTEM_ERROR;
                // onNetworkError alone maps to NETWORK_ERROR.
                homeCatelogView.failed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                homeCatelogView.failed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, HomeMiaoShaCateResponse response) {
                homeCatelogView.failed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
