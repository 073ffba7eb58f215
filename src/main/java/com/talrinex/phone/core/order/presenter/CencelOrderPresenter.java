/*
 * Sends a cancel request for one order and relays the result to the attached CencelOrderView.
 * attachView must run first, because the callback reaches the view through the field it sets.
 * cencelOrder builds a token plus orderId map and hands it to ApiHelper.cencelOrder. On success,
 * the caller's index and position come back unchanged so the screen can find the row. Each of the
 * three failure callbacks reports ViewType.SYSTEM_ERROR, so network and server-status failures
 * look the same to the view.
 */
package com.talrinex.phone.core.order.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.order.view.CencelOrderView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CencelOrderPresenter extends BasePresenter{

    CencelOrderView mCencelOrderView;

    public CencelOrderPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);

        // The cast throws ClassCastException if the supplied view does not implement
        // CencelOrderView.
        mCencelOrderView = (CencelOrderView) view;
    }

    /**
     * index and position are never sent to the server; they are final so the anonymous callback
     * can capture them and return them in cencelOrderSuccess.
     */
    public void cencelOrder(String orderId, final Integer index, final Integer position) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        map.put("orderId", orderId);

        ApiHelper.cencelOrder(map,new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                mCencelOrderView.cencelOrderSuccess(index, position);
            }

            @Override
            public void onError(Call call, Exception exception, JSONObject response) {
                mCencelOrderView.cencelOrderFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mCencelOrderView.cencelOrderFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onOtherStatus(String code, JSONObject response) {
                mCencelOrderView.cencelOrderFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
