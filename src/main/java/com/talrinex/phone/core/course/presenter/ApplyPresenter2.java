package com.talrinex.phone.core.course.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.course.view.ApplyView2;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Same request as ApplyPresenter. The differences are that classId is handed back on success, and
 * a non-success status shows the server message and hands the reply to applySuccess instead of
 * calling applyFailed.
 */
public class ApplyPresenter2 extends BasePresenter {

    ApplyView2 mApplyView;

    public ApplyPresenter2(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mApplyView = (ApplyView2) view;
    }

    /**
     * classId is not sent to the server. It is only passed back through applySuccess.
     */
    public void apply(String courseId, final String classId) {
        Map<String, String> map = new HashMap<>(16);
        map.put("courseId", courseId);
        map.put("token", SPUtils.getToken());
        map.put("status", "0");
        ApiHelper.apply(map, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                mApplyView.applySuccess(json, classId);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject json) {
                mApplyView.applyFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mApplyView.applyFailed(ViewType.NETWORK_ERROR);
            }

            // For a non-success status, the user sees a toast only if the reply has a non-empty
            // "msg"; the view gets the reply to check its status.
            @Override
            public void onOtherStatus(String status, JSONObject json) {
                if (json != null) {
                    String msg = json.optString("msg");
                    if (!TextUtils.isEmpty(msg))
                        UIUtils.showToast(msg);
                }
                mApplyView.applySuccess(json, classId);
            }
        });
    }
}
