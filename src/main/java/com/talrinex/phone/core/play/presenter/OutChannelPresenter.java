/*
 * Asks the server to take the user off the channel of a course class, sending clientType 1, both
 * ids and the stored token, and tells the attached OutChannelView when that fails. attachView must
 * run before outChannel, because the failure branches call mOutChannelView. Request errors and
 * network errors show a toast and then call outChannelFailed. Status 6101 logs the user out
 * through SystemHelp, and any other status toasts the server's msg and then calls
 * outChannelFailed.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.play.view.OutChannelView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 下麦
 */
public class OutChannelPresenter extends BasePresenter {

    OutChannelView mOutChannelView;

    public OutChannelPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the attached view does not implement
        // OutChannelView.
        mOutChannelView = (OutChannelView) view;
    }

    public void outChannel(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("clientType", "1");
        params.put("courseId", courseId);
        params.put("classId", classId);
        params.put("token", SPUtils.getToken());
        ApiHelper.meOutChannel(params, new JsonCallBack() {

            // The view gets no success callback from this presenter.
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                // The same fixed text is shown for every onError case, whatever the exception was.
                ToastUtils.showShort("下麦失败，请检查网络状态后重试哦");
                mOutChannelView.outChannelFailed();
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
                mOutChannelView.outChannelFailed();
            }

            @Override
            public void onOtherStatus(String code, JSONObject response) {
                if ("6101".equals(code)) {
                    SystemHelp.logout(mContext);
                } else {
                    // optString returns an empty string when msg is missing, so the toast gets ""
                    // while outChannelFailed still runs.
                    ToastUtils.showShort(response.optString("msg"));
                    mOutChannelView.outChannelFailed();
                }
            }
        });
    }
}
