/*
 * Runs three per-order lookups (order details, pay types and huabeiPeriodInfo) and routes each
 * answer to the attached QueryOrderInfoView. attachView must be called first, since every callback
 * reaches the view through the field it sets. Each request sends the same token plus orderId map
 * and parses the reply into its own response class through EntityCallBack. Each success goes to a
 * separate view method, but all failures funnel into queryOrderFailed with SYSTEM_ERROR, so the
 * view cannot tell which request failed. A network failure also shows an error HUD, and status
 * code "6101" triggers SystemHelp.logout before the failure is reported.
 */
package com.talrinex.phone.core.order.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.QueryOrderHuaBeiResponse;
import com.talrinex.phone.api.response.QueryOrderInfoResponse;
import com.talrinex.phone.api.response.QueryOrderPayResponse;
import com.talrinex.phone.core.order.view.QueryOrderInfoView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SVProgressHUD;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QueryOrderInfoPresenter extends BasePresenter {

    QueryOrderInfoView mQueryOrderInfoView;

    public QueryOrderInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the view does not implement QueryOrderInfoView.
        mQueryOrderInfoView =(QueryOrderInfoView) view;
    }

    /**
     * Fetches the order's details, and the view receives response.getData() as it is.
     */
    public void queryOrder(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        map.put("orderId", orderId);

        ApiHelper.getOrderInfo(map,new EntityCallBack<QueryOrderInfoResponse>(QueryOrderInfoResponse.class) {
            @Override
            public void onSuccess(QueryOrderInfoResponse response) {
                mQueryOrderInfoView.queryOrderSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception exception, QueryOrderInfoResponse response) {
                mQueryOrderInfoView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                // The HUD text comes from the error_network string resource; the view is then told
                // SYSTEM_ERROR, not NETWORK_ERROR.
                SVProgressHUD.showErrorWithStatus(mContext, mContext.getString(R.string.error_network));
                mQueryOrderInfoView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onOtherStatus(String code, QueryOrderInfoResponse response) {
                // Only code "6101" logs the user out, and the literal on the left means a null
                // code just skips logout. In either case the view still gets queryOrderFailed.
                if ("6101".equals(code)) {
                    SystemHelp.logout(mContext);
                }

                mQueryOrderInfoView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }

    /**
     * Fetches the pay types for the order; on success only getData().getResult() reaches the view,
     * not the data wrapper itself.
     */
    public void getPayTypes(String orderId){
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        map.put("orderId", orderId);
        ApiHelper.getPayTypes(map,new EntityCallBack<QueryOrderPayResponse>(QueryOrderPayResponse.class) {
            @Override
            public void onSuccess(QueryOrderPayResponse response) {
                mQueryOrderInfoView.queryOrderPaySuccess(response.getData().getResult());
            }

            @Override
            public void onError(Call call, Exception exception, QueryOrderPayResponse response) {
                // Failures here reuse queryOrderFailed, the same callback the detail query uses.
                mQueryOrderInfoView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                SVProgressHUD.showErrorWithStatus(mContext, mContext.getString(R.string.error_network));
                mQueryOrderInfoView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onOtherStatus(String code, QueryOrderPayResponse response) {
                // Same "6101" logout rule as the detail query, followed by the shared failure
                // callback.
                if ("6101".equals(code)) {
                    SystemHelp.logout(mContext);
                }

                mQueryOrderInfoView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }

    /**
     * Fetches period info for the order and hands getData() to queryOrderHuaBeiSuccess; its error
     * handling matches the other two requests.
     */
    public void huabeiPeriodInfo(String orderId){
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        map.put("orderId", orderId);
        ApiHelper.huabeiPeriodInfo(map,new EntityCallBack<QueryOrderHuaBeiResponse>(QueryOrderHuaBeiResponse.class) {
            @Override
            public void onSuccess(QueryOrderHuaBeiResponse response) {
                mQueryOrderInfoView.queryOrderHuaBeiSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception exception, QueryOrderHuaBeiResponse response) {
                mQueryOrderInfoView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                SVProgressHUD.showErrorWithStatus(mContext, mContext.getString(R.string.error_network));
                mQueryOrderInfoView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onOtherStatus(String code, QueryOrderHuaBeiResponse response) {
                // Same "6101" logout rule before queryOrderFailed is reported.
                if ("6101".equals(code)) {
                    SystemHelp.logout(mContext);
                }

                mQueryOrderInfoView.queryOrderFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
