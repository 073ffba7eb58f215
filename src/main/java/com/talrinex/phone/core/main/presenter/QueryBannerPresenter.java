/*
 * Loads the home-page banners and passes them to an attached QueryBannerView. queryBanner sends an
 * empty parameter map. The callback parses the reply into QueryBannerResponse and forwards only
 * its data, while errors are reduced to SYSTEM_ERROR or NETWORK_ERROR.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.QueryBannerResponse;
import com.talrinex.phone.core.main.view.QueryBannerView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：首页Banner
 */
public class QueryBannerPresenter extends BasePresenter {
    /**
     * Assigned in attachView; the handlers below dereference it, so attachView must run before
     * queryBanner.
     */
    QueryBannerView queryBannerView;

    public QueryBannerPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        queryBannerView = (QueryBannerView) view;
    }

    public void queryBanner(){
        Map<String, String> params = new HashMap<>();
        ApiHelper.queryBanner(params, new EntityCallBack<QueryBannerResponse>(QueryBannerResponse.class) {
            @Override
            public void onSuccess(QueryBannerResponse t) {
                // Only getData() reaches the view; the wrapper's other fields are dropped here.
                queryBannerView.queryBannerSuccess(t.getData());
            }

            @Override
            public void onError(Call call, Exception e, QueryBannerResponse t) {
                queryBannerView.queryBannerFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                queryBannerView.queryBannerFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, QueryBannerResponse t) {
                // Unexpected status codes are treated the same as exceptions, so the view cannot
                // tell them apart.
                queryBannerView.queryBannerFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
