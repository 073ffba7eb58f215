/*
 * Refreshes the home screen's top banner. queryTopBanner sends a parameterless request through
 * ApiHelper and gives either the banner data or an error type to the HomeTopBannerView stored by
 * attachView.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeTopBannerResponse;
import com.talrinex.phone.core.main.view.HomeTopBannerView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 首页Banner刷新
 */
public class HomeTopBannerPresenter extends BasePresenter {
    public HomeTopBannerPresenter(Context context) {
        super(context);
    }

    /**
     * Must be set through attachView before queryTopBanner, because every callback dereferences
     * it.
     */
    HomeTopBannerView mHomeTopBannerView;
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mHomeTopBannerView = (HomeTopBannerView) view;
    }

    public void queryTopBanner(){
        Map<String,String> params = new HashMap<>();
        ApiHelper.queryTopBanner(params, new EntityCallBack<HomeTopBannerResponse>(HomeTopBannerResponse.class) {
            @Override
            public void onSuccess(HomeTopBannerResponse response) {
                // The data goes to the view unchanged; the presenter neither inspects nor keeps
                // it.
                mHomeTopBannerView.success(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, HomeTopBannerResponse response) {
                // SYSTEM_ERROR covers both request errors and unexpected statuses; only
                // onNetworkError gives NETWORK_ERROR.
                mHomeTopBannerView.failed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mHomeTopBannerView.failed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status,HomeTopBannerResponse response) {
                mHomeTopBannerView.failed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
