/*
 * Submits a student id, teacher id, course id and class id, together with the stored token,
 * through ApiHelper.setOneTeacherSource and reports back to the attached JsonView. Success
 * forwards the raw JSON response. Call errors, network failures and other statuses all lead to the
 * same failed call, which drops the exception and the server message.
 */
package com.talrinex.phone.core.usercourse.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.resource.view.JsonView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class UserTeacherPresenter extends BasePresenter{
    JsonView mJsonView;

    public UserTeacherPresenter(Context base) {
        super(base);
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // The callbacks read this field, so attachView must run before setTeacherInfo's response
        // arrives. A view that is not a JsonView fails the cast.
        mJsonView = (JsonView) baseView;
    }

    public void setTeacherInfo(String studentId, String teacherId, String courseId, String classId){
        Map<String, String> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("teacherId", teacherId);
        params.put("courseId", courseId);
        params.put("classId", classId);
        // The token is read from SPUtils when each request is built, not when the presenter is
        // created.
        params.put("token", SPUtils.getToken());
        ApiHelper.setOneTeacherSource(params, new JsonCallBack() {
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
