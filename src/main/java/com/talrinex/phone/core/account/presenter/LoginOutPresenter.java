/*
 * Logs the user out in two steps: it first clears the ILive user status listener, then posts the
 * device id, client version and local IP through ApiHelper.loginOut. Every outcome calls loginOut
 * on the view: success, error, network failure or any other status. So the local logout goes ahead
 * even when the server call fails. attachView must run first so the view field is set.
 */
package com.talrinex.phone.core.account.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.BaseResponse;
import com.talrinex.phone.core.account.view.LoginOutView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SystemUtil;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginOutPresenter extends BasePresenter {
    private LoginOutView loginOutView;

    public LoginOutPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        loginOutView = (LoginOutView) view;
    }

    public void loginOut() {
        // This runs before the request is sent, so the listener is gone whatever the server
        // answers.
        ILiveLoginManager.getInstance().setUserStatusListener(null);
        Map<String, String> params = new HashMap<>();
        String clientIp = NetUtil.getHostIp();
        String deviceId = NetUtil.getAndroidId();
        String clientVersion = SystemUtil.getVersionName();
        params.put("imei", deviceId);
        params.put("clientVersion", clientVersion);
        params.put("intranetIp", clientIp);
        ApiHelper.loginOut(params, new EntityCallBack<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse response) {
                loginOutView.loginOut();
            }

            @Override
            public void onError(Call call, Exception e, BaseResponse response) {
                loginOutView.loginOut();
            }

            @Override
            public void onNetworkError() {
                loginOutView.loginOut();
            }

            @Override
            public void onOtherStatus(String status, BaseResponse response) {
                loginOutView.loginOut();
            }
        });
    }
}
