/*
 * Requests the live content for the top of a category detail page and delivers it to a
 * QueryCatePageDetailView through its top-live success and failure methods. The view must be
 * attached first, since the anonymous callback reads the field that attachView sets. Each callback
 * reports one outcome, using failure kind 1 for a server message, 2 for a system error and 3 for a
 * network failure.
 */
package com.talrinex.phone.core.category.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeCateDetailTopLiveResponse;
import com.talrinex.phone.core.category.view.QueryCatePageDetailView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CatePageDetailTopLivePresenter extends BasePresenter {

    /**
     * Null until attachView runs; read by the callback created in getCatePageTopLive.
     */
    QueryCatePageDetailView catePageDetailView;

    @Override
    public void attachView(BaseView mView) {
        super.attachView(mView);
        // Throws ClassCastException if the view is not a QueryCatePageDetailView.
        catePageDetailView = (QueryCatePageDetailView) mView;
    }

    public CatePageDetailTopLivePresenter(Context mContext) {
        super(mContext);
    }

    /**
     * 查询分类详情页头部直播
     * @param cateId - 分类id
     */
    public void getCatePageTopLive(String cateId) {
        Map<String, String> requestParams = new HashMap<>(16);
        // cateId is sent as given; a null id still goes into the map, since HashMap accepts null
        // values.
        requestParams.put("cateId", cateId);
        ApiHelper.getCatePageTopLive(requestParams,
                new EntityCallBack<HomeCateDetailTopLiveResponse>(HomeCateDetailTopLiveResponse.class) {
                    @Override
                    public void onSuccess(HomeCateDetailTopLiveResponse response) {
                        if (response != null) {
                            catePageDetailView.queryCatePageDetailTopLiveSuccess(response.getData());
                        } else {
                            catePageDetailView.queryCatePageDetailTopLiveFailed(2, "系统错误");
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, HomeCateDetailTopLiveResponse response) {
                        // Any exception, with or without a parsed body, is reported as a system
                        // error (code 2).
                        catePageDetailView.queryCatePageDetailTopLiveFailed(2, "系统错误");
                    }

                    @Override
                    public void onNetworkError() {
                        catePageDetailView.queryCatePageDetailTopLiveFailed(3, "网络请求失败");
                    }

                    @Override
                    public void onOtherStatus(String status, HomeCateDetailTopLiveResponse response) {

                        if (response != null) {
                            catePageDetailView.queryCatePageDetailTopLiveFailed(1, response.getMsg());
                        } else {
                            catePageDetailView.queryCatePageDetailTopLiveFailed(2, "系统错误");
                        }
                    }
                });
    }
}
