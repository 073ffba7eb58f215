/*
 * Sends a reject-invite request for a course class, with clientType 1, both ids and the stored
 * token, and reports the result to the attached RejectInviteView. attachView must run first,
 * because every branch except the logout one calls mRejectInviteView. Success calls
 * rejectInviteSuccess, and request errors and network errors show a toast and then call
 * rejectInviteFailed. Status 6101 logs the user out through SystemHelp, and any other status calls
 * rejectInviteFailed before toasting the server's msg.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.play.view.RejectInviteView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 拒绝邀请
 */
public class RejectInvitePresenter extends BasePresenter {

    RejectInviteView mRejectInviteView;

    public RejectInvitePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the attached view does not implement
        // RejectInviteView.
        mRejectInviteView = (RejectInviteView) view;
    }

    public void rejectInvite(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("clientType", "1");
        params.put("courseId", courseId);
        params.put("classId", classId);
        params.put("token", SPUtils.getToken());
        ApiHelper.meRejectInvite(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {
                mRejectInviteView.rejectInviteSuccess();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                // Every onError case gets this fixed text, whatever the exception was.
                ToastUtils.showShort("拒绝无效，请检查网络情况后重试哦");
                mRejectInviteView.rejectInviteFailed();
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
                mRejectInviteView.rejectInviteFailed();
            }

            @Override
            public void onOtherStatus(String code, JSONObject response) {
                if ("6101".equals(code)) {
                    SystemHelp.logout(mContext);
                } else {
                    mRejectInviteView.rejectInviteFailed();
                    // If msg is missing, optString yields an empty string, so the toast gets ""
                    // after rejectInviteFailed has already run.
                    ToastUtils.showShort(response.optString("msg"));
                }
            }
        });
    }
}
