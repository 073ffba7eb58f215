/*
 * Sends an accept-invite request for a course class and reports the result to the attached
 * AcceptInviteView. attachView must run before acceptInvite, because every callback except the
 * logout branch calls the view held in mAcceptInviteView. Success calls acceptInviteSuccess.
 * Request errors, network errors and statuses other than 6101 show a toast and call
 * acceptInviteFailed, while status 6101 logs the user out through SystemHelp.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.play.view.AcceptInviteView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 接受邀请
 */
public class AcceptInvitePresenter extends BasePresenter {

    AcceptInviteView mAcceptInviteView;

    public AcceptInvitePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the attached view does not implement
        // AcceptInviteView.
        this.mAcceptInviteView = (AcceptInviteView) view;
    }

    public void acceptInvite(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        // clientType is always sent as the fixed string 1, next to the two ids passed in.
        params.put("clientType", "1");
        params.put("courseId", courseId);
        params.put("classId", classId);
        ApiHelper.meAcceptInvite(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                mAcceptInviteView.acceptInviteSuccess();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                ToastUtils.showShort("上麦失败，请检查网络情况后重试哦");
                mAcceptInviteView.acceptInviteFailed();
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
                mAcceptInviteView.acceptInviteFailed();
            }

            @Override
            public void onOtherStatus(String code, JSONObject response) {
                // Status 6101 goes straight to logout without calling acceptInviteFailed, so the
                // view gets no failure callback in that case.
                if ("6101".equals(code)) {
                    SystemHelp.logout(mContext);
                } else {
                    ToastUtils.showShort(response.optString("msg"));
                    mAcceptInviteView.acceptInviteFailed();
                }
            }
        });
    }
}
