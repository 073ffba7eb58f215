/*
 * Sends a study record for a course and class to the server along with the stored token. No view
 * is kept: attachView only defers to BasePresenter. All four callbacks are empty, so the caller
 * gets no signal of success or failure.
 */
package com.talrinex.phone.core.userstudy.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.BaseResponse;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserStudyRecordPresenter extends BasePresenter {

    public UserStudyRecordPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
    }

    /**
     * 增加学习记录
     */
    public void addStudyRecord(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getToken());
        params.put("courseId", courseId);
        params.put("classId", classId);
        // The callback is typed to BaseResponse, and the response body is never read.
        ApiHelper.userAddStudyRecord(params, new EntityCallBack<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onError(Call call, Exception e, BaseResponse response) {
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onOtherStatus(String status, BaseResponse response) {
            }
        });
    }
}
