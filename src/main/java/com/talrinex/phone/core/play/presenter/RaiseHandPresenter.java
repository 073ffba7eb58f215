/*
 * Sends a raise-hand request for a course class and reports failures to the attached
 * RaiseHandView. The request carries only courseId and classId, with no clientType or token
 * entries. Request errors and network errors show a toast and call raiseHandFailed. Status 6101
 * logs the user out. Any other status toasts the server's msg but calls raiseHandFailed only when
 * that msg equals the app string R.string.in_sort.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.play.view.RaiseHandView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 举手
 */
public class RaiseHandPresenter extends BasePresenter {

    RaiseHandView mRaiseHandView;

    public RaiseHandPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the attached view does not implement
        // RaiseHandView.
        this.mRaiseHandView = (RaiseHandView) view;
    }

    public void raiseHand(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("classId", classId);
        ApiHelper.raiseHand(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                ToastUtils.showShort("连接失败，请检查网络情况后重试哦");
                mRaiseHandView.raiseHandFailed();
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
                mRaiseHandView.raiseHandFailed();
            }

            @Override
            public void onOtherStatus(String code, JSONObject response) {
                if ("6101".equals(code)) { //用户token已经被刷新
                    SystemHelp.logout(mContext);
                } else {
                    ToastUtils.showShort(response.optString("msg"));
                    // The match is exact equality with the localized resource text. A msg that
                    // differs in any way, or is missing (optString then gives ""), is only toasted
                    // and leaves the view without a failure callback.
                    if (mContext.getString(R.string.in_sort).equals(response.optString("msg"))) {
                        mRaiseHandView.raiseHandFailed();
                    }
                }
            }
        });
    }
}
