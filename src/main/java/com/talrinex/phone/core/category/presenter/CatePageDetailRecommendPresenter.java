/*
 * Loads the recommendation block for the bottom of a category detail page and hands it to a
 * QueryCatePageDetailView through its bottom-recommend callbacks. attachView stores the view, then
 * getCatePageDetailRecommend sends cateId, and each callback outcome calls exactly one view
 * method. Failure kinds: 1 uses the server message, 2 means system error and 3 means network
 * failure.
 */
package com.talrinex.phone.core.category.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeCateDetailRecommendResponse;
import com.talrinex.phone.core.category.view.QueryCatePageDetailView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CatePageDetailRecommendPresenter extends BasePresenter {

    /**
     * Assigned only by attachView, so that call must come before the request or the callbacks hit
     * a null reference.
     */
    QueryCatePageDetailView catePageDetailView;

    @Override
    public void attachView(BaseView mView) {
        super.attachView(mView);
        // A view that does not implement QueryCatePageDetailView makes this cast throw
        // ClassCastException.
        catePageDetailView = (QueryCatePageDetailView) mView;
    }

    public CatePageDetailRecommendPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * 查询分类详情页底部推荐
     * @param cateId - 分类id
     */
    public void getCatePageDetailRecommend(String cateId) {
        Map<String, String> requestParams = new HashMap<>(16);
        requestParams.put("cateId", cateId);
        ApiHelper.getCatePageRecommend(requestParams,
                new EntityCallBack<HomeCateDetailRecommendResponse>(HomeCateDetailRecommendResponse.class) {
                    @Override
                    public void onSuccess(HomeCateDetailRecommendResponse response) {
                        if (response != null) {
                            // Only the response object is null-checked here, not the data it
                            // carries.
                            catePageDetailView.queryCatePageDetailBottomRecommendSuccess(response.getData());
                        } else {
                            catePageDetailView.queryCatePageDetailBottomRecommendFailed(2, "系统错误");
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, HomeCateDetailRecommendResponse response) {
                        catePageDetailView.queryCatePageDetailBottomRecommendFailed(2, "系统错误");
                    }

                    @Override
                    public void onNetworkError() {
                        catePageDetailView.queryCatePageDetailBottomRecommendFailed(3, "网络请求失败");
                    }

                    @Override
                    public void onOtherStatus(String status, HomeCateDetailRecommendResponse response) {

                        // A non-success status with a body forwards the server's msg under code 1;
                        // without a body it falls back to code 2.
                        if (response != null) {
                            catePageDetailView.queryCatePageDetailBottomRecommendFailed(1, response.getMsg());
                        } else {
                            catePageDetailView.queryCatePageDetailBottomRecommendFailed(2, "系统错误");
                        }
                    }
                });
    }
}
