/*
 * Fetches instant-messaging credentials from the server, can log into the NIM SDK with them, and
 * fetches a sign after logging out of the Tencent live session. getImInfo saves the returned
 * account and token with SPUtils under "im_username" and "im_password". IMLogin reads the token
 * back from "im_password" but takes the account from SPUtils.getAccount(). Every outcome goes to
 * the one OnImLiveLoginListener, so it must be set before any request method runs. The
 * showErrorToast flag, fixed at construction, decides whether most failures also show a toast.
 */
package com.talrinex.phone.connector;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.FriendDataCache;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.renlerio.common.config.Constant;
import com.renlerio.common.manager.HintManager;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ImLiveLoginProvider {
    /**
     * When false, getImInfo failures and getSign network errors reach only the listener; getSign's
     * other errors show a system error toast either way.
     */
    private boolean showErrorToast = false;

    public ImLiveLoginProvider(boolean showErrorToast){
        this.showErrorToast = showErrorToast;
    }

    /**
     * 统计
     */
    private HashMap<String, String> umnegReportMap = new HashMap<>();

    /**
     * Every callback below calls this without a null check, so the setter must be called before
     * getImInfo, IMLogin or getSign.
     */
    public OnImLiveLoginListener mOnImLiveLoginListener;

    public void setOnImLiveLoginListener(OnImLiveLoginListener onImLiveLoginListener) {
        mOnImLiveLoginListener = onImLiveLoginListener;

    }

    /**
     * The six callbacks cover three steps: fetching credentials, logging into NIM and getting the
     * sign. getImInfo failures pass status "1" and the message text; onLoginImFail gets the SDK
     * code, or -1 when the login threw an exception.
     */
    public interface OnImLiveLoginListener {
        void onGetImInfoSuccess();

        void onGetImInfoFail(String status, String msg);

        void onLoginImSuccess();

        void onLoginImFail(int code);

        void onGetSignFail();

        void onGetSignSuccess(String loginSign);
    }


    /**
     * 请求IM登录信息
     *
     * @param mContext
     */
    public void getImInfo(final Context mContext, final boolean isLoginIm) {
        // The Android ID (sent as "imei"), the app version name and the local IP go as query
        // parameters; the same map is handed to LogManager on failure, so reports include the
        // request.
        final Map<String, String> params = new HashMap<>();
        String intranetIp = NetUtil.getHostIp();
        String imei = NetUtil.getAndroidId();
        String version = SystemUtil.getVersionName();


        params.put("imei", imei);
        params.put("clientVersion", version);
        params.put("intranetIp", intranetIp);


        OkHttpUtils.get()
                .url(Constant.getImInfo)
                .params(params)
                .headers(ApiBase.getNormalHeader())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String msg;
                        // An UnknownHostException gets the network message and is not reported;
                        // any other transport error is reported as a system error.
                        if (e instanceof UnknownHostException) {
                            msg = HintManager.NETWORK_ERROR;
                        } else {
                            msg = "登录失败,请重试 r!";
                            LogManager.reportSystemError(params, e, Constant.getImInfo);
                        }
                        if (showErrorToast) {
                            UIUtils.showToast(msg);
                        }
                        mOnImLiveLoginListener.onGetImInfoFail("1", msg);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status "0" counts as success; any other value, including a
                            // missing status (optString gives ""), takes the data-error branch.
                            // getJSONObject throws if "data" is absent, and that lands in the
                            // catch below.
                            if ("0".equals(jsonObject.optString("status"))) {//成功

                                JSONObject data = jsonObject.getJSONObject("data");
                                String yxIm = data.optString("account");
                                String yxToken = data.optString("yxToken");
                                // This token is what IMLogin later reads back from "im_password".
                                SPUtils.put(UIUtils.getContext(), "im_username", yxIm);
                                SPUtils.put(UIUtils.getContext(), "im_password", yxToken);


                                // IMLogin only starts the login and its result arrives later, so
                                // with isLoginIm true the listener gets onGetImInfoSuccess first
                                // and then onLoginImSuccess or onLoginImFail.
                                if (isLoginIm) IMLogin(mContext);
                                mOnImLiveLoginListener.onGetImInfoSuccess();


                            } else {//数据处理异常
                                mOnImLiveLoginListener.onGetImInfoFail("1", "登录失败,请重试 s!");
                                if (showErrorToast) {
                                    UIUtils.showToast("登录失败,请重试 s!");
                                }
                                LogManager.reportDataError(params, response, Constant.getImInfo);

                            }
                        } catch (Exception e) {//代码异常
                            // Any exception in the success path, including one thrown by the
                            // SPUtils writes or by the listener, is reported with the raw response
                            // and status "1".
                            mOnImLiveLoginListener.onGetImInfoFail("1", "登录失败,请重试 e!");
                            LogManager.reportExceptionError(params, response, e, Constant.getImInfo);
                            if (showErrorToast) {
                                UIUtils.showToast("登录失败,请重试 e!");
                            }
                        }
                    }
                });
    }

    /**
     * Needs getImInfo to have saved "im_password" first; if it hasn't, the token defaults to an
     * empty string and the login is still attempted.
     */
    public void IMLogin(final Context mContext) {
        String account = SPUtils.getAccount();
        String token = SPUtils.get(mContext, "im_password", "").toString();
        final LoginInfo info = new LoginInfo(account, token);

        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // The account is recorded with NimUIKit, and each cache is cleared before
                        // it is rebuilt, so the rebuild starts from empty.
                        NimUIKit.setAccount(loginInfo.getAccount());
                        SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
                        //登录成功时预加载好友和用户信息
                        FriendDataCache.getInstance().clear();
                        NimUserInfoCache.getInstance().clear();

                        FriendDataCache.getInstance().buildCache();
                        NimUserInfoCache.getInstance().buildCache();

                        CountUtils.addAppCount(mContext, AppCountEnum.C10077, "status", "成功");
                        mOnImLiveLoginListener.onLoginImSuccess();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 415 and 408 skip the error report but are still counted in the
                        // statistics and passed to the listener.
                        if (code != 415 && code != 408)
                            LogManager.reportError("连接聊天服务器失败,请联系管理员 i=" + code, "IMLogin onFailed ");
                        umnegReportMap.clear();
                        umnegReportMap.put("status", "失败");
                        umnegReportMap.put("msg", "错误码 code =" + code);
                        CountUtils.addAppCount(mContext, AppCountEnum.C10077, umnegReportMap);
                        SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
                        mOnImLiveLoginListener.onLoginImFail(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        umnegReportMap.clear();
                        umnegReportMap.put("status", "失败");
                        umnegReportMap.put("msg", exception.getMessage());
                        CountUtils.addAppCount(mContext, AppCountEnum.C10077, umnegReportMap);
                        LogManager.reportError(exception.getMessage(), "IMLogin onException");
                        // An exception carries no SDK code, so -1 is passed to the listener.
                        mOnImLiveLoginListener.onLoginImFail(-1);
                    }
                };
        NIMClient.getService(AuthService.class)
                .login(info)
                .setCallback(callback);


    }


    /**
     * 先退出腾讯直播登录，再获取腾讯sign
     */
    public void getSign() {
        // The logout result is ignored and not awaited; the sign request below is sent straight
        // away.
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        // The request carries only the normal headers; the empty map is still passed to the
        // LogManager reports.
        final Map<String, String> params = new HashMap<>();

        OkHttpUtils.post()
                .url(Constant.getSign)
                .headers(ApiBase.getNormalHeader())
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the network toast depends on showErrorToast; any other transport
                        // error always shows the system error toast and is reported.
                        if (e instanceof UnknownHostException) {
                            if (showErrorToast) {
                                UIUtils.showToast("网络错误");
                            }
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.getSign);
                        }
                        mOnImLiveLoginListener.onGetSignFail();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status field is not examined, so success depends only on
                            // parsing. A missing "data" leaves data null, and the resulting
                            // NullPointerException goes to the catch. A missing "loginSign" yields
                            // "".
                            JSONObject data = jsonObject.optJSONObject("data");
                            String loginSign = data.optString("loginSign");

                            mOnImLiveLoginListener.onGetSignSuccess(loginSign);
                        } catch (Exception e) {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportExceptionError(params, response, e, Constant.getSign);
                            mOnImLiveLoginListener.onGetSignFail();
                        }
                    }
                });

    }


}
