/*
 * Logs a user in with an account and password, then reports the result to a LoginView.
 * loginAccount lowercases the account, hashes the password with StringUtil.halfMd5AndBase64 and
 * adds the device id, client version and local IP. It posts these to Constant.login with the
 * account headers from ApiBase. On success it counts the event, keeps the returned user, stores
 * its token in SPUtils under "token" and then calls loginSuccess. All other outcomes call
 * loginFailed, except one skipped status. attachView must be called first so the view field is
 * set.
 */
package com.talrinex.phone.core.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.renlerio.common.config.Constant;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.AccountUserNew;
import com.talrinex.phone.api.response.LoginResponseNew;
import com.talrinex.phone.core.account.view.LoginView;
import com.talrinex.phone.model.CountEnum;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginAccountPresenter extends BasePresenter {
    LoginView loginAccountView;
    /**
     * Replaced on each successful login and null before the first one.
     */
    private AccountUserNew user = null;

    public LoginAccountPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        loginAccountView = (LoginView) view;
    }

    public void loginAccount(String account, String password, String code, String cardCodeId) {
        // account must be non-null, or toLowerCase throws before any request is built.
        String userAccount = account.toLowerCase();
        String userPwd = StringUtil.halfMd5AndBase64(password);

        String clientIp = NetUtil.getHostIp();
        String deviceId = NetUtil.getAndroidId();
        String clientVersion = SystemUtil.getVersionName();
        Map<String, String> params = new HashMap<>();
        params.put("account", userAccount);
        params.put("imei", deviceId);
        params.put("clientVersion", clientVersion);
        params.put("intranetIp", clientIp);
        params.put("password", userPwd);

        // The image code and its id are sent only as a pair; if either one is null or empty,
        // neither is added.
        if (!TextUtils.isEmpty(cardCodeId) && !TextUtils.isEmpty(code)) {
            params.put("imageCode", code);
            params.put("uniqueId", cardCodeId);
        }

        // The connect, write and read timeouts are each 30000 ms.
        OkHttpUtils.post().headers(ApiBase.getAccountHeader()).url(Constant.login).params(params).build().connTimeOut(30000L).writeTimeOut(30000L).readTimeOut(30000L)
                .execute(new EntityCallBack<LoginResponseNew>(LoginResponseNew.class) {
                    @Override
                    public void onSuccess(LoginResponseNew response) {
                        CountUtils.addCount(mContext, CountEnum.C1009);
                        user = response.getData();
                        // The token is saved before the view is told, so code running from
                        // loginSuccess can already read it; getData must be non-null here.
                        SPUtils.put(UIUtils.getContext(), "token", user.getToken());
                        loginAccountView.loginSuccess(user);
                    }

                    @Override
                    public void onError(Call call, Exception e, LoginResponseNew response) {
                        loginAccountView.loginFailed("-1", "获取数据失败!");
                    }

                    @Override
                    public void onNetworkError() {
                        loginAccountView.loginFailed("-1", "网络错误");
                    }

                    @Override
                    public void onOtherStatus(String status, LoginResponseNew response) {
                        // Status "1010" in the response body gives no view callback at all. Any
                        // other status passes the callback's status argument and the response msg.
                        // response must be non-null here.
                        if (!"1010".equals(response.getStatus())) {
                            loginAccountView.loginFailed(status, response.getMsg());
                        }
                    }
                });
    }
}
