/*
 * Asks the server whether the user may access a course class and passes selected fields of the
 * reply to CheckAuthView. checkAuth forwards its classId and three flags untouched into
 * checkAuthSuccess, so the view receives them with the result. Every failure path, network failure
 * included, reports SYSTEM_ERROR.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.course.view.CheckAuthView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CheckAuthPresenter extends BasePresenter {

    CheckAuthView mCheckAuthView;

    public CheckAuthPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mCheckAuthView = (CheckAuthView) view;
    }

    /**
     * mulu_start, forceRefresh and isRefesh are not read here; they only ride along to
     * checkAuthSuccess.
     */
    public void checkAuth(String courseId, final String classId, final boolean mulu_start, final boolean forceRefresh, final boolean isRefesh) {
        Map<String, String> map = new HashMap<>(16);
        map.put("courseId", courseId);
        map.put("classId", classId);
        // Without a login, the request goes out with only courseId and classId.
        if (SPUtils.getIsLogin()) {
            map.put("token", SPUtils.getToken());
        }
        ApiHelper.checkAuth(map, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // If "data" is missing, optJSONObject returns null and the next line throws
                    // NullPointerException, which the catch turns into
                    // checkAuthFailed(SYSTEM_ERROR). Missing fields inside data instead come back
                    // as "" or false.
                    JSONObject data = json.optJSONObject("data");
                    String sign = data.optString("sign");
                    String placementStatus = data.optString("placementStatus");
                    String status = data.optString("status");
                    boolean backVideo = data.optBoolean("backVideo");
                    mCheckAuthView.checkAuthSuccess(placementStatus, sign, status, mulu_start,classId,backVideo,forceRefresh,isRefesh);
                } catch (Exception e) {
                    mCheckAuthView.checkAuthFailed(ViewType.SYSTEM_ERROR);
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject json) {
                mCheckAuthView.checkAuthFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mCheckAuthView.checkAuthFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onOtherStatus(String status, JSONObject json) {
                mCheckAuthView.checkAuthFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
