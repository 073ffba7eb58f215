/*
 * Saves the chosen interent categories. setInterent posts the token plus the given id string, and
 * the callback tells the attached SetInterentView how it went. Success carries no data, so the
 * view only learns that the save went through. Failures arrive as a server message, a system error
 * or a network error.
 */
package com.talrinex.phone.core.interent.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.BaseResponse;
import com.talrinex.phone.core.interent.view.SetInterentView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SetInterentPresenter extends BasePresenter {
    /**
     * Assigned in attachView; it must be set before setInterent's callback fires.
     */
    SetInterentView mSetInterentView;

    public SetInterentPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        this.mSetInterentView = (SetInterentView) view;
    }

    /**
     * interentIds is sent unchanged under the key categoryIds, so its format, including separators
     * or an empty value, is up to the caller.
     */
    public void setInterent(String interentIds ){
        Map<String, String> params = new HashMap<>(16);
        params.put("token", SPUtils.getToken());
        params.put("categoryIds", interentIds);
        ApiHelper.setInterent(params, new EntityCallBack<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse response) {
                mSetInterentView.setInterentSuccess();
            }

            @Override
            public void onError(Call call, Exception e, BaseResponse response) {
                mSetInterentView.systemError();
            }

            @Override
            public void onNetworkError() {
                mSetInterentView.netError();
            }

            @Override
            public void onOtherStatus(String status, BaseResponse response) {
                // Reports response.getMsg(), not the status argument.
                mSetInterentView.setInterentFaild(response.getMsg());
            }
        });
    }
}
