/*
 * Asks the server to put the user into the channel of a course class, sending clientType 1, both
 * ids and the stored token, and reports failures to the attached InChannelView. attachView has to
 * run first, because the failure branches call mInChannelView. Request errors and network errors
 * show a toast and call inChannelFailed. Status 6101 logs the user out, and any other status calls
 * inChannelFailed and then toasts the server's msg.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.play.view.InChannelView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 进入麦位
 */
public class InChannelPresenter extends BasePresenter {

    InChannelView mInChannelView;

    public InChannelPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the attached view does not implement
        // InChannelView.
        this.mInChannelView = (InChannelView) view;
    }

    public void inChannel(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("clientType", "1");
        params.put("courseId", courseId);
        params.put("classId", classId);
        params.put("token", SPUtils.getToken());
        ApiHelper.meInChannel(params, new JsonCallBack() {

            // The view gets no success callback from this presenter; it hears only about failure.
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                // The toast text is fixed for every onError case, unlike onOtherStatus, which
                // shows the server's msg field.
                ToastUtils.showShort("请求失败，请检查网络情况后重试哦");
                mInChannelView.inChannelFailed();
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
                mInChannelView.inChannelFailed();
            }

            @Override
            public void onOtherStatus(String code, JSONObject response) {
                if ("6101".equals(code)) { //用户token已经被刷新
                    SystemHelp.logout(mContext);
                } else {
                    mInChannelView.inChannelFailed();
                    // If msg is missing, optString yields an empty string, so the toast is empty
                    // while inChannelFailed has already run.
                    ToastUtils.showShort(response.optString("msg"));
                }
            }
        });
    }
}
