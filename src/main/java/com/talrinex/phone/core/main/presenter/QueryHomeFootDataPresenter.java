/*
 * Requests the home foot-data list with no parameters and hands the parsed list of HomeFootData
 * entries to an attached QueryHomeFootDataView. The callback unwraps HomeFootDataResponse, so the
 * view sees only the list. Failures arrive as ViewType codes: NETWORK_ERROR for connectivity
 * problems and SYSTEM_ERROR otherwise.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeFootDataResponse;
import com.talrinex.phone.core.main.view.QueryHomeFootDataView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class QueryHomeFootDataPresenter extends BasePresenter {
    /**
     * Null until attachView runs; the callbacks use it without a check.
     */
    QueryHomeFootDataView queryHomeFootDataView;

    public QueryHomeFootDataPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        queryHomeFootDataView = (QueryHomeFootDataView) view;
    }

    public void queryHomeFootData(){
        // The map stays empty, so the request carries no filters or token.
        Map<String, String> params = new HashMap<>();

        ApiHelper.queryHomeFootData(params, new EntityCallBack<HomeFootDataResponse>(HomeFootDataResponse.class) {
            @Override
            public void onSuccess(HomeFootDataResponse t) {
                List<HomeFootDataResponse.HomeFootData> data = t.getData();
                // The list is passed on as returned; handling a null or empty list is left to the
                // view.
                queryHomeFootDataView.queryHomeFootDataSuccess(data);
            }

            @Override
            public void onError(Call call, Exception e, HomeFootDataResponse t) {
                queryHomeFootDataView.queryHomeFootDataFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                queryHomeFootDataView.queryHomeFootDataFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, HomeFootDataResponse t) {
                // Non-success status codes collapse into SYSTEM_ERROR, and the status value is
                // dropped.
                queryHomeFootDataView.queryHomeFootDataFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
