/*
 * Loads tab icon configuration through ApiHelper with no parameters and reports to the attached
 * JsonView. A successful response is forwarded whole as a JSONObject. Call errors, network
 * failures and other statuses all end in the single failed method, so any error detail in the
 * response or exception never reaches the view.
 */
package com.talrinex.phone.core.resource.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.resource.view.JsonView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class TabIconConfigPresenter extends BasePresenter {
    JsonView mJsonView;

    public TabIconConfigPresenter(Context base) {
        super(base);
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // The anonymous callback in getTabIconConfig uses this field, so the view must be attached
        // before the response comes back. A view of another type fails the cast.
        mJsonView = (JsonView) baseView;
    }

    public void getTabIconConfig() {
        ApiHelper.getTabIconConfig(new HashMap<>(), new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                mJsonView.success(response);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                mJsonView.failed();
            }

            @Override
            public void onNetworkError() {
                mJsonView.failed();
            }

            @Override
            public void onOtherStatus(String status, JSONObject response) {
                mJsonView.failed();
            }
        });
    }
}
