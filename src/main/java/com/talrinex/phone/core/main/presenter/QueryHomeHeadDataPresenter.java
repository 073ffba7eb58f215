/*
 * Requests the single home head-data object with no parameters and forwards it to an attached
 * QueryHomeHeadDataView. The EntityCallBack parses the reply into HomeHeadDataResponse, and
 * onSuccess unwraps just its HomeHeadData. Exceptions and unexpected statuses become SYSTEM_ERROR,
 * and connectivity problems become NETWORK_ERROR.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeHeadDataResponse;
import com.talrinex.phone.core.main.view.QueryHomeHeadDataView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QueryHomeHeadDataPresenter extends BasePresenter {
    QueryHomeHeadDataView queryHomeHeadDataView;

    public QueryHomeHeadDataPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // This must run before queryHomeHeadData, and a view that does not implement
        // QueryHomeHeadDataView makes the cast throw.
        queryHomeHeadDataView = (QueryHomeHeadDataView) view;
    }

    public void queryHomeHeadData(){
        // The map is empty, so no token or paging is sent with this request.
        Map<String, String> params = new HashMap<>();

        ApiHelper.queryHomeHeadData(params, new EntityCallBack<HomeHeadDataResponse>(HomeHeadDataResponse.class) {
            @Override
            public void onSuccess(HomeHeadDataResponse t) {
                HomeHeadDataResponse.HomeHeadData data = t.getData();
                // Only the data object is forwarded; the wrapper is discarded.
                queryHomeHeadDataView.queryHomeHeadDataSuccess(data);
            }

            @Override
            public void onError(Call call, Exception e, HomeHeadDataResponse t) {
                queryHomeHeadDataView.queryHomeHeadDataFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                queryHomeHeadDataView.queryHomeHeadDataFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, HomeHeadDataResponse t) {
                // The status string is ignored, so every unexpected code looks the same to the
                // view.
                queryHomeHeadDataView.queryHomeHeadDataFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
