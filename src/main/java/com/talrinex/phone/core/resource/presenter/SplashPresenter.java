/*
 * Requests splash image data through ApiHelper with an empty parameter map and hands the outcome
 * to the attached JsonView. The raw JSON object goes to success. An error, a network failure or an
 * unexpected status all end in the same failed call with no arguments, dropping the exception and
 * the response.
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

public class SplashPresenter extends BasePresenter {
    JsonView mJsonView;

    public SplashPresenter(Context base) {
        super(base);
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // The callbacks dereference this field, so attachView must be called before the result of
        // getSplashImager arrives. Passing a view that is not a JsonView throws at the cast.
        mJsonView = (JsonView) baseView;
    }

    public void getSplashImager() {
        ApiHelper.getSplashImager(new HashMap<>(), new JsonCallBack() {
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
