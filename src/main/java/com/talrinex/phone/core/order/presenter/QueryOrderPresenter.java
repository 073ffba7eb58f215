/*
 * Loads one page of the user's orders and passes the page data to the attached QueryOrderView,
 * which attachView must set before queryOrder runs. The request carries the stored token, the
 * caller's pageIndex, a fixed page size of 10 and, only when given, a status filter. Every failure
 * reaches the view as queryOrderFailed with SYSTEM_ERROR. A network failure first shows an error
 * HUD, and status code "6101" first logs the user out through SystemHelp.
 */
package com.talrinex.phone.core.order.presenter;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.QueryOrderResponse;
import com.talrinex.phone.core.order.view.QueryOrderView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SVProgressHUD;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QueryOrderPresenter extends BasePresenter {

    QueryOrderView mQueryOrderView;

    public QueryOrderPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the view does not implement QueryOrderView.
        mQueryOrderView = (QueryOrderView) view;
    }

    /**
     * pageIndex and status are strings passed as given, and pageIndex is not checked here.
     */
    public void queryOrder(String pageIndex, String status) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        map.put("pageIndex", pageIndex);
        // Page size is fixed here, so callers choose only which page, not how many rows.
        map.put("pageSize", "10");
        // A null or empty status leaves the key out entirely; for example, queryOrder("1", "")
        // sends only token, pageIndex=1 and pageSize=10.
        if (!StringUtils.isEmpty(status)) {
            map.put("status", status);
        }

        ApiHelper.queryOrder(map,new EntityCallBack<QueryOrderResponse>(QueryOrderResponse.class) {
            @Override
            public void onSuccess(QueryOrderResponse response) {
                mQueryOrderView.queryOrderSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception exception, QueryOrderResponse response) {
                mQueryOrderView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                SVProgressHUD.showErrorWithStatus(mContext, mContext.getString(R.string.error_network));
                mQueryOrderView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onOtherStatus(String code, QueryOrderResponse response) {
                // Code "6101" logs the user out first, but the view still receives
                // queryOrderFailed afterwards.
                if ("6101".equals(code)) {
                    SystemHelp.logout(mContext);
                }

                mQueryOrderView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
