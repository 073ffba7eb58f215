/*
 * Fetches a config JSON object through ApiHelper with an empty parameter map and passes the result
 * to the attached JsonView. The raw response goes to success. A call error, a network failure and
 * any other status all lead to the same failed call with no arguments, so the view cannot tell
 * them apart.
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

public class ConfigPresenter extends BasePresenter {
    JsonView mJsonView;

    public ConfigPresenter(Context base) {
        super(base);
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // Every callback below reads this field, so attachView must run before a request's result
        // arrives. A view that is not a JsonView fails this cast.
        mJsonView = (JsonView) baseView;
    }

    public void getConfig() {
        ApiHelper.getConfig(new HashMap<>(), new JsonCallBack() {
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
