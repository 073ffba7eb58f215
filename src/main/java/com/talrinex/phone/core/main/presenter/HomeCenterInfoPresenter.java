/*
 * Loads the home screen's center section, either for the locally stored interest categories or for
 * one given category id, and reports into a single HomeCenterInfoView. attachView stores that
 * view. Each query method then builds a parameter map, calls a different ApiHelper endpoint, and
 * maps callback outcomes onto success or failed the same way.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeCenterInfoResponse;
import com.talrinex.phone.core.main.view.HomeCenterInfoView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.TempData;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HomeCenterInfoPresenter extends BasePresenter {
    /**
     * Holds the HomeCenterInfoView; both query overloads report into it.
     */
    HomeCenterInfoView mHomeCenterInfoView;
    public HomeCenterInfoPresenter(Context context) {
        super(context);

    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mHomeCenterInfoView = (HomeCenterInfoView) view;
    }

    /**
     * Uses the interests from TempData, read fresh on each call, as localCateId.
     */
    public void queryHomeCenterInfo(){
        Map<String,String> params = new HashMap<>();
        params.put("localCateId", TempData.getLocalInterestIds());
        ApiHelper.queryHomeCenterInfo(params, new EntityCallBack<HomeCenterInfoResponse>(HomeCenterInfoResponse.class) {
            @Override
            public void onSuccess(HomeCenterInfoResponse response) {
                mHomeCenterInfoView.success(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, HomeCenterInfoResponse response) {
                // A request error and an unrecognized status both report SYSTEM_ERROR; only
                // onNetworkError reports NETWORK_ERROR.
                mHomeCenterInfoView.failed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mHomeCenterInfoView.failed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status,HomeCenterInfoResponse response) {
                mHomeCenterInfoView.failed(ViewType.SYSTEM_ERROR);
            }
        });
    }

    /**
     * Sends only the given id as categoryId, without the local interests, to
     * queryHomeInterentInfo. Its result lands in the same success callback as the no-argument
     * query, so the view cannot tell which of the two produced it.
     */
    public void queryHomeCenterInfo(String id){
        Map<String,String> params = new HashMap<>();
        params.put("categoryId",id);
        ApiHelper.queryHomeInterentInfo(params, new EntityCallBack<HomeCenterInfoResponse>(HomeCenterInfoResponse.class) {
            @Override
            public void onSuccess(HomeCenterInfoResponse response) {
                // Like every callback here, this dereferences the view without a check, so
                // attachView must have run before either query.
                mHomeCenterInfoView.success(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, HomeCenterInfoResponse response) {
                mHomeCenterInfoView.failed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mHomeCenterInfoView.failed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status,HomeCenterInfoResponse response) {
                mHomeCenterInfoView.failed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
