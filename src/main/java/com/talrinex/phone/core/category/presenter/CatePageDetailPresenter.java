/*
 * Fetches the detail of one category by id and reports it to a QueryCatePageDetailView. attachView
 * must run before getCatePageDetail, because it is the only place the view field is set and the
 * callback reaches the view through that field. Failures carry a numeric kind: 1 carries the
 * server's own message, 2 is a generic system error and 3 is a network failure.
 */
package com.talrinex.phone.core.category.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeCateDetailResponse;
import com.talrinex.phone.core.category.view.QueryCatePageDetailView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CatePageDetailPresenter extends BasePresenter {

    /**
     * Set only in attachView and null until then, so a callback arriving before attaching would
     * throw.
     */
    QueryCatePageDetailView catePageDetailView;

    @Override
    public void attachView(BaseView mView) {
        super.attachView(mView);
        // The cast throws ClassCastException if the attached view does not implement
        // QueryCatePageDetailView.
        catePageDetailView = (QueryCatePageDetailView) mView;
    }

    public CatePageDetailPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * 查询分类详情
     * @param cateId - 分类id
     */
    public void getCatePageDetail(String cateId) {
        // 16 is HashMap's default initial capacity; the map holds only cateId.
        Map<String, String> requestParams = new HashMap<>(16);
        requestParams.put("cateId", cateId);
        ApiHelper.getCatePageDetail(requestParams,
                new EntityCallBack<HomeCateDetailResponse>(HomeCateDetailResponse.class) {
                    @Override
                    public void onSuccess(HomeCateDetailResponse response) {
                        // A null body on a success callback is treated like a system error (code
                        // 2).
                        if (response != null) {
                            catePageDetailView.queryCatePageDetailSuccess(response.getData());
                        } else {
                            catePageDetailView.queryCatePageDetailFailed(2, "系统错误");
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, HomeCateDetailResponse response) {
                        catePageDetailView.queryCatePageDetailFailed(2, "系统错误");
                    }

                    @Override
                    public void onNetworkError() {
                        catePageDetailView.queryCatePageDetailFailed(3, "网络请求失败");
                    }

                    @Override
                    public void onOtherStatus(String status, HomeCateDetailResponse response) {

                        if (response != null) {
                            catePageDetailView.queryCatePageDetailFailed(1, response.getMsg());
                        } else {
                            catePageDetailView.queryCatePageDetailFailed(2, "系统错误");
                        }
                    }
                });
    }
}
