/*
 * Loads the interent categories the user has already selected and passes them to the attached
 * UserSelectInterentView. attachView sets the view, then getSelectInterent sends the token
 * request. On success the callback unwraps the response down to its category list. Each failure
 * kind goes to its own view method.
 */
package com.talrinex.phone.core.interent.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.UserSelectInterentResponse;
import com.talrinex.phone.core.interent.view.UserSelectInterentView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserSelectInterentPresenter extends BasePresenter {

    /**
     * Holds the view cast in attachView; every branch of the request callback reads it.
     */
    UserSelectInterentView mUserSelectInterentView;

    public UserSelectInterentPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // A view of any other type fails here with ClassCastException.
        this.mUserSelectInterentView = (UserSelectInterentView) view;
    }

    public void getSelectInterent() {
        Map<String, String> params = new HashMap<>(16);
        params.put("token", SPUtils.getToken());
        ApiHelper.getUserSelectInterent(params, new EntityCallBack<UserSelectInterentResponse>(UserSelectInterentResponse.class) {
            @Override
            public void onSuccess(UserSelectInterentResponse response) {
                // Only the nested category list reaches the view, not the whole data object. An
                // empty list is passed through like any other.
                mUserSelectInterentView.getUserInterentSuccess(response.getData().getCategorys());
            }

            @Override
            public void onError(Call call, Exception e, UserSelectInterentResponse response) {
                mUserSelectInterentView.systemError();
            }

            @Override
            public void onNetworkError() {
                mUserSelectInterentView.netError();
            }

            @Override
            public void onOtherStatus(String status, UserSelectInterentResponse response) {
                // The view gets the response's own message, not the status argument.
                mUserSelectInterentView.getUserInterentFaild(response.getMsg());
            }
        });

    }

}
