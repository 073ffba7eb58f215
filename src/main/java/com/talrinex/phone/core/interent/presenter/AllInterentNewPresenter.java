/*
 * Fetches the full interent data with the stored token and routes the outcome to the attached
 * AllInterentNewView. attachView must run first to set the view field. getAllInterent then sends
 * the request, and its callback hands each outcome (data, error, network failure or other status)
 * to a matching view method.
 */
package com.talrinex.phone.core.interent.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.AllInterentNewResponse;
import com.talrinex.phone.core.interent.view.AllInterentNewView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AllInterentNewPresenter extends BasePresenter {
    /**
     * Set only by attachView and null until then, so a callback arriving before attachView would
     * throw NullPointerException.
     */
    AllInterentNewView  mAllInterentNewView;

    public AllInterentNewPresenter(Context context) {
        super(context);
    }
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException for any view that is not an AllInterentNewView.
        this.mAllInterentNewView = (AllInterentNewView) view;
    }

    public void getAllInterent() {
        // Initial capacity 16 is the HashMap default; the map holds only the token.
        Map<String, String> params = new HashMap<>(16);
        params.put("token", SPUtils.getToken());
        ApiHelper.getAllInterentNew(params, new EntityCallBack<AllInterentNewResponse>(AllInterentNewResponse.class) {
            @Override
            public void onSuccess(AllInterentNewResponse response) {
                mAllInterentNewView.getAllInterentSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, AllInterentNewResponse response) {
                mAllInterentNewView.systemError();
            }

            @Override
            public void onNetworkError() {
                mAllInterentNewView.netError();
            }

            @Override
            public void onOtherStatus(String status, AllInterentNewResponse response) {
                // The view gets the response's own message, not the status argument.
                mAllInterentNewView.getAllInterentFaild(response.getMsg());
            }
        });

    }

}
