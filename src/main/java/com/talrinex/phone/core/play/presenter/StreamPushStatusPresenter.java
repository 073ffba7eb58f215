/*
 * Asks the server whether a course class is pushing its live stream, and reports a boolean or a
 * failure message to the attached PushStatuslView. getPushStatus sends the device IP, Android ID,
 * app version, course id and class id through ApiHelper.getPushStatus. Each JsonCallBack branch
 * ends in exactly one view call, or in SystemHelp.logout for status 6101. The view must be
 * attached first.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.play.view.PushStatuslView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class StreamPushStatusPresenter extends BasePresenter {
    PushStatuslView mPushStatuslView;
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Any view attached here must implement PushStatuslView, otherwise the cast throws
        // ClassCastException.
        mPushStatuslView = (PushStatuslView) view;
    }

    public StreamPushStatusPresenter(Context context) {
        super(context);
    }

    public void getPushStatus(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        String ip = NetUtil.getHostIp();
        String imei = NetUtil.getAndroidId();
        String versionName = SystemUtil.getVersionName();
        params.put("imei", imei);
        params.put("clientVersion", versionName);
        params.put("intranetIp", ip);
        params.put("courseId", courseId);
        params.put("classId", classId);

        ApiHelper.getPushStatus(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                String status = result.optString("status");
                JSONObject data = result.optJSONObject("data");
                String msg = result.optString("msg");
                // Success needs both status "0" and a data object. For example, data
                // {"pushStatus":true} yields outPushStatusSuccess(true). A data object without the
                // key reports false, since optBoolean defaults to false. Any other status, or
                // missing data, fails with the server msg.
                if ("0".equals(status)) {
                    if (data != null) {
                        boolean pushStatus = data.optBoolean("pushStatus");
                        mPushStatuslView.outPushStatusSuccess(pushStatus);
                    } else {
                        mPushStatuslView.outPushStatusFail(msg);
                    }
                } else {
                    mPushStatuslView.outPushStatusFail(msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject result) {
                // onError may arrive without a JSON body, so a fixed system-error text is used
                // when result is null.
                if (result != null) {
                    mPushStatuslView.outPushStatusFail(result.optString("msg"));
                } else {
                    mPushStatuslView.outPushStatusFail("系统异常");
                }

            }

            @Override
            public void onNetworkError() {
                mPushStatuslView.outPushStatusFail("网络错误");

            }

            @Override
            public void onOtherStatus(String status, JSONObject result) {
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else if ("16".equals(status)) {//直播未开始
                    mPushStatuslView.courseNotIsLiving();

                } else {
                    mPushStatuslView.outPushStatusFail(result.optString("msg"));
                }

            }
        });

    }

}
