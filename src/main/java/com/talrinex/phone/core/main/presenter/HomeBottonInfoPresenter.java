/*
 * Fetches a page of home-screen bottom content and hands the result to the attached
 * HomeBottonInfoView. attachView must run first, since it stores the view the callback writes
 * into. queryHomeBottomInfo builds the request parameters, calls ApiHelper, and routes each
 * callback outcome to success or failed.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeBottonInfoResponse;
import com.talrinex.phone.core.main.view.HomeBottonInfoView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.TempData;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Home 数据更新
 */
public class HomeBottonInfoPresenter extends BasePresenter {
    public HomeBottonInfoPresenter(Context context){
        super(context);
    }

    /**
     * Set only in attachView and read without a check by every callback, so a query issued before
     * attachView ends in a NullPointerException when the response arrives.
     */
    HomeBottonInfoView mHomeBottonInfoView;
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mHomeBottonInfoView = (HomeBottonInfoView) view;
    }

    public void queryHomeBottomInfo(int pageIndex,int pagesize,String id,String oldId){
        Map<String,String> params = new HashMap<>();
        // Page numbers go over the wire as strings, for example pageIndex 2 and pagesize 20 become
        // "2" and "20".
        params.put("pageIndex",String.valueOf(pageIndex));
        params.put("pageSize",String.valueOf(pagesize));
        // Read from TempData on each call, so a changed interest selection is picked up by the
        // next page request.
        params.put("localCateId", TempData.getLocalInterestIds());
        params.put("id", id);
        params.put("oldUuid", oldId);
        ApiHelper.queryHomeBottomInfo(params, new EntityCallBack<HomeBottonInfoResponse>(HomeBottonInfoResponse.class) {
            @Override
            public void onSuccess(HomeBottonInfoResponse response) {
                mHomeBottonInfoView.success(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, HomeBottonInfoResponse response) {
                // A thrown error and an unexpected status both become SYSTEM_ERROR; only
                // onNetworkError yields NETWORK_ERROR.
                mHomeBottonInfoView.failed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mHomeBottonInfoView.failed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status,HomeBottonInfoResponse response) {
                mHomeBottonInfoView.failed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
