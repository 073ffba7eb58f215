/*
 * Sends an apply request for a course and turns the outcome into ApplyView calls. attachView must
 * run before apply, since each callback calls the ApplyView saved there. Server errors and
 * non-success statuses both become SYSTEM_ERROR, while connection failures become NETWORK_ERROR.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.course.view.ApplyView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ApplyPresenter extends BasePresenter {

    /**
     * Set only by attachView and null until then.
     */
    ApplyView mApplyView;

    public ApplyPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mApplyView = (ApplyView) view;
    }

    /**
     * The request always carries the stored token and the status "0"; the whole reply JSON goes to
     * applySuccess unparsed.
     */
    public void apply(String courseId) {
        Map<String, String> map = new HashMap<>(16);
        map.put("courseId", courseId);
        map.put("token", SPUtils.getToken());
        map.put("status", "0");
        ApiHelper.apply(map, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                mApplyView.applySuccess(json);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject json) {
                mApplyView.applyFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mApplyView.applyFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, JSONObject json) {
                mApplyView.applyFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
