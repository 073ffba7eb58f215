/*
 * Asks the server whether to show the prompt and tells the attached GetAgreeView to show or hide
 * it, and separately tells the server to stop prompting. urgeSignContractStatus calls show only
 * when the top-level status is "0" and data.status is the string "1". Error, network failure, a
 * JSONException and any other status hide the prompt, except status "6101", which logs out through
 * SystemHelp instead. closePrompt sends only the token and ignores every outcome. attachView must
 * run before urgeSignContractStatus so that getAgreeView is set.
 */
package com.talrinex.phone.core.userstudy.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.userstudy.view.GetAgreeView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAgreePresenter extends BasePresenter {

    /**
     * Set by attachView. The urgeSignContractStatus callbacks use it; closePrompt does not.
     */
    GetAgreeView getAgreeView;

    public GetAgreePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        getAgreeView = (GetAgreeView) view;
    }

    /**
     * 查询是否显示签约提示
     */
    public void urgeSignContractStatus() {

        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getToken());
        ApiHelper.urgeSignContractStatus(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only a top-level status of "0" is acted on. Any other value arriving in
                // onSuccess leaves the view unchanged, neither shown nor hidden.
                if ("0".equals(response.optString("status"))) {
                    try {
                        // If the status key is absent, getString throws JSONException, and the
                        // catch below falls back to hiding the prompt.
                        boolean status = "1".equals(response.optJSONObject("data").getString("status"));
                        if (status) {
                            getAgreeView.show();
                        } else {
                            getAgreeView.hide();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getAgreeView.hide();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                //系统错误
                getAgreeView.hide();

            }

            @Override
            public void onNetworkError() {
                //网络错误
                getAgreeView.hide();
            }

            @Override
            public void onOtherStatus(String status, JSONObject response) {
                // On this branch the view is left as it is. SystemHelp.logout receives the
                // inherited mContext.
                if ("6101".equals(status)) {
                    //token无效 退出登录
                    SystemHelp.logout(mContext);
                } else {
                    //其他状态 不显示弹窗
                    getAgreeView.hide();
                }

            }
        });

    }

    /**
     * 无需提示
     */
    public void closePrompt() {
        // Only the token is sent, and there is no view callback, so the prompt's visibility is not
        // changed by this call.
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getToken());
        // All four callbacks do nothing: the success branch's status check has an empty body. The
        // caller therefore cannot tell whether the server accepted the request.
        ApiHelper.closePrompt(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                if ("0".equals(response.optString("status"))) {
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                //系统错误
            }

            @Override
            public void onNetworkError() {
                //网络错误

            }

            @Override
            public void onOtherStatus(String status, JSONObject response) {
            }
        });

    }
}
