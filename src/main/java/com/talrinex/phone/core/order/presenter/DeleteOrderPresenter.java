/*
 * Sends a delete request for one order and relays the outcome to the attached DeleteOrderView,
 * which attachView must supply before deleteOrder runs. The request map holds the stored token and
 * the orderId, and the caller's index and position are kept only for the success callback. Unlike
 * the cancel flow, failures are split three ways: onError reports SYSTEM_ERROR, onNetworkError
 * reports NETWORK_ERROR, and any other status passes the server's msg text to deleteOtherError.
 */
package com.talrinex.phone.core.order.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.order.view.DeleteOrderView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteOrderPresenter extends BasePresenter{

    DeleteOrderView mDeleteOrderView;

    public DeleteOrderPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the view does not implement DeleteOrderView.
        mDeleteOrderView = (DeleteOrderView) view;
    }

    /**
     * index and position are final so the callback can capture them; they return unchanged in
     * deleteOrderSuccess to locate the deleted row.
     */
    public void deleteOrder(String orderId, final Integer index, final Integer position){
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        map.put("orderId", orderId);

        ApiHelper.deteleOrder(map,new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                mDeleteOrderView.deleteOrderSuccess(index, position);
            }

            @Override
            public void onError(Call call, Exception exception, JSONObject response) {
                mDeleteOrderView.deleteOrderFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mDeleteOrderView.deleteOrderFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String code, JSONObject response) {
                // Starts empty so deleteOtherError still gets a value when the response has no
                // readable msg, because a JSONException from getString is swallowed and leaves it
                // empty. For a body like {"msg":"Order paid"}, the view receives "Order paid".
                String msg="";
                try {
                    msg = response.getString("msg");
                } catch (JSONException e) {

                }
                mDeleteOrderView.deleteOtherError(msg);
            }
        });
    }
}
