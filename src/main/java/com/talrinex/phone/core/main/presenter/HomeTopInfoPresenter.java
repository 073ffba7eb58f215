/*
 * Loads the home screen's head information and passes it to a HomeTopInfoView. attachView stores
 * the view. queryHomeHeadInfo, which must come after it, issues a request with no parameters and
 * maps the outcome onto success or failed.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeTopInfoResponse;
import com.talrinex.phone.core.main.view.HomeTopInfoView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HomeTopInfoPresenter extends BasePresenter{
    public HomeTopInfoPresenter(Context context){
        super(context);
    }

    /**
     * Only attachView assigns this field, so a response arriving before then would dereference
     * null.
     */
    HomeTopInfoView mHomeTopInfoView;
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mHomeTopInfoView = (HomeTopInfoView) view;
    }

    public void queryHomeHeadInfo(){
        Map<String,String> params = new HashMap<>();
        ApiHelper.queryHomeHeadInfo(params, new EntityCallBack<HomeTopInfoResponse>(HomeTopInfoResponse.class) {
            @Override
            public void onSuccess(HomeTopInfoResponse response) {
                mHomeTopInfoView.success(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, HomeTopInfoResponse response) {
                // Request errors and unexpected statuses share SYSTEM_ERROR, so the view only has
                // to tell network trouble apart from everything else.
                mHomeTopInfoView.failed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mHomeTopInfoView.failed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status,HomeTopInfoResponse response) {
                mHomeTopInfoView.failed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
