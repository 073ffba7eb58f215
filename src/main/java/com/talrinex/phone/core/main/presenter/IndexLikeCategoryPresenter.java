/*
 * Fetches the user's liked-category data for the index screen and hands the result to an attached
 * IndexLikeCategoryView. attachView must run before indexLikeCategory, because the response
 * handlers call the view field directly. On success the whole response object is passed through,
 * and each failure path is reduced to a ViewType code.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeInterestDataResponse;
import com.talrinex.phone.core.main.view.IndexLikeCategoryView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class IndexLikeCategoryPresenter extends BasePresenter {
    /**
     * Set only by attachView and null until then; every callback below dereferences it without a
     * check.
     */
    IndexLikeCategoryView mIndexLikeCategoryView;

    public IndexLikeCategoryPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the attached view does not implement
        // IndexLikeCategoryView, so any screen using this presenter must implement it.
        mIndexLikeCategoryView = (IndexLikeCategoryView) view;
    }

    public void indexLikeCategory(){
        Map<String, String> params = new HashMap<>();
        // The stored token is the only parameter sent, and the callback parses the reply into
        // HomeInterestDataResponse.
        params.put("token", SPUtils.getToken());

        ApiHelper.indexLikeCategory(params, new EntityCallBack<HomeInterestDataResponse>(HomeInterestDataResponse.class) {
            @Override
            public void onSuccess(HomeInterestDataResponse t) {
                // The whole response is forwarded rather than just its data, so the view unpacks
                // it itself.
                mIndexLikeCategoryView.indexLikeCategorySuccess(t);
            }

            @Override
            public void onError(Call call, Exception e, HomeInterestDataResponse t) {
                mIndexLikeCategoryView.indexLikeCategoryFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mIndexLikeCategoryView.indexLikeCategoryFailed(ViewType.NETWORK_ERROR);
            }

            // Unexpected status values map to SYSTEM_ERROR, the same as exceptions; only
            // onNetworkError yields NETWORK_ERROR, which lets the view tell connectivity problems
            // apart.
            @Override
            public void onOtherStatus(String status, HomeInterestDataResponse t) {
                mIndexLikeCategoryView.indexLikeCategoryFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
