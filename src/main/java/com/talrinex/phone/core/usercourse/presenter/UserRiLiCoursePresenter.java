/*
 * Fetches a course list with an empty parameter map and reports it to the attached
 * UserRiLiCourseView. Non-empty data goes straight to the view. Null or empty data becomes
 * emptyData. Call errors go to systemError, network failures go to netError, and other statuses go
 * to getUserCourseFaild with the server message.
 */
package com.talrinex.phone.core.usercourse.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.RiLiCourseReponse;
import com.talrinex.phone.core.usercourse.view.UserRiLiCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserRiLiCoursePresenter extends BasePresenter {
    UserRiLiCourseView mUserRiLiCourseView;

    public UserRiLiCoursePresenter(Context base) {
        super(base);
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // The callbacks use this field, so the view must be attached before
        // getUserRiliCourseList's response arrives. A view of another type fails the cast.
        mUserRiLiCourseView = (UserRiLiCourseView) baseView;
    }
    public void getUserRiliCourseList(){
        Map<String, String> params = new HashMap<>();
        ApiHelper.getUserRiLiCourseList(params, new EntityCallBack<RiLiCourseReponse> (RiLiCourseReponse.class) {

            @Override
            public void onSuccess(RiLiCourseReponse response) {
                // A null data list stops the check before size is read, so both null and
                // zero-length results go to emptyData.
                if (response.getData() != null && response.getData() != null && response.getData().size() != 0) {
                    mUserRiLiCourseView.getUserCourseSuccess(response.getData());
                } else {
                    mUserRiLiCourseView.emptyData();
                }
            }

            @Override
            public void onError(Call call, Exception e, RiLiCourseReponse response) {
                mUserRiLiCourseView.systemError();
            }

            @Override
            public void onNetworkError() {
                mUserRiLiCourseView.netError();
            }

            @Override
            public void onOtherStatus(String status, RiLiCourseReponse response) {
                mUserRiLiCourseView.getUserCourseFaild(response.getMsg());
            }
        });
    }
}
