/*
 * Sends a request to cancel the collection of one teacher and reports the result to the attached
 * UserCollectionTeacherView. The request carries the type, the stored token, the teacher id and a
 * fixed terminal type. Success calls collectionTeacherSuccess with no data. Call errors go to
 * systemError, network failures go to netError, and any other status passes the server message to
 * collectionTeacherFaild.
 */
package com.talrinex.phone.core.usercourse.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.BaseResponse;
import com.talrinex.phone.core.usercourse.view.UserCollectionTeacherView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserCollectionTeacherPresenter extends BasePresenter {
    UserCollectionTeacherView mUserCollectionTeacherView;

    public UserCollectionTeacherPresenter(Context base) {
        super(base);
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // Every callback reads this field, so the view must be attached before cancelCollection's
        // response arrives. A view of any other type fails this cast.
        mUserCollectionTeacherView = (UserCollectionTeacherView) baseView;
    }

    public void cancelCollection(String teacherID, String type){
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("token", SPUtils.getToken());
        params.put("teacherId", teacherID);
        // The terminal type is a fixed literal rather than a parameter. The calendar request in
        // UserLiveCourssePresenter sends the same value.
        params.put("terminalType", "2");
        ApiHelper.setCancelCollection(params, new EntityCallBack<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse response) {
                mUserCollectionTeacherView.collectionTeacherSuccess();
            }

            @Override
            public void onError(Call call, Exception e, BaseResponse response) {
                mUserCollectionTeacherView.systemError();
            }

            @Override
            public void onNetworkError() {
                mUserCollectionTeacherView.netError();
            }

            @Override
            public void onOtherStatus(String status, BaseResponse response) {
                mUserCollectionTeacherView.collectionTeacherFaild(response.getMsg());
            }
        });
    }
}
