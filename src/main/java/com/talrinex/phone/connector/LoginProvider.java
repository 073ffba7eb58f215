/*
 * Requests SMS or voice verification codes and image captcha codes from the server. The code
 * requests report through mOnGetAuthcodeListener and getImgCode through mOnGetImgCodeListener.
 * Each listener should be set through its setter before the matching call, since several callbacks
 * use it without a null check. Both request paths send the same device parameters: the Android ID
 * as "imei", the version name and the local IP.
 */
package com.talrinex.phone.connector;

import android.content.Context;
import android.text.TextUtils;

import com.renlerio.common.config.Constant;
import com.renlerio.common.manager.HintManager;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.ImgCodeResponse;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginProvider {


    /**
     * 统计
     */
    private HashMap<String, String> umnegReportMap = new HashMap<>();
    private static LoginProvider instance;

    public onGetAuthcodeListener mOnGetAuthcodeListener;

    public onGetImgCodeListener mOnGetImgCodeListener;


    public void setOnGetAuthcodeListener(onGetAuthcodeListener onGetAuthcodeListener) {
        mOnGetAuthcodeListener = onGetAuthcodeListener;
    }


    //获取验证码的回调
    public interface onGetAuthcodeListener {
        /**
         * For voice requests voiceTile is the server's "notice" text, which is null when "data" is
         * absent; SMS requests always pass null.
         */
        void onSucceed(String voiceTile);

        /**
         * status is the server's status string, or "1" for transport and parsing failures.
         */
        void onError(String status, String msg);
    }

    public void setOnGetImgCodeListener(onGetImgCodeListener onGetImgCodeListener) {
        mOnGetImgCodeListener = onGetImgCodeListener;
    }

    /**
     * 获取图形验证码回调
     */
    public interface onGetImgCodeListener {
        /**
         * uniqueId names this captcha; getAuthCodeOrVoiceCode sends its voiceCodeId argument under
         * the same "uniqueId" key together with imageCode.
         */
        void onSucceed(String base64Image, String uniqueId);

        void onError(String status, String msg);
    }

    // 获取短信验证码
    public void getAuthCode(String phone, int smsType, String uniqueId, String imageCode, String voiceCode) {
        // Delegates with getVoice false, so a success reports a null notice.
        getAuthCodeOrVoiceCode(false, phone, smsType, uniqueId, imageCode, voiceCode);
    }


    /**
     * 获取验证码或者语音验证码
     *
     * @param getVoice    是否是获取语音，true语音获取验证码，false获取短信验证码
     * @param phone
     * @param smsType     短信类型，2、3 以外的类型会清除本地用户数据
     * @param uniqueId
     * @param imageCode
     * @param voiceCodeId 作为uniqueId提交
     */
    public void getAuthCodeOrVoiceCode(final boolean getVoice, String phone, final int smsType, String uniqueId, String imageCode, String voiceCodeId) {
        // Only the URL changes between voice and SMS; the error reports below always use
        // Constant.sendCode.
        String requestUrl = getVoice ? Constant.voiceCode : Constant.sendCode;
        LogUtil.d("getAuthCodeOrVoiceCode", "###getAuthCodeOrVoiceCode requestUrl =" + requestUrl);
        final Map<String, String> params = new HashMap<>();
        String intranetIp = NetUtil.getHostIp();
        String imei = NetUtil.getAndroidId();
        String version = SystemUtil.getVersionName();

        params.put("imei", imei);
        params.put("clientVersion", version);
        params.put("intranetIp", intranetIp);
        params.put("smsType", smsType + "");
        params.put("phone", phone);
        // The captcha pair goes out only when both voiceCodeId and imageCode are non-empty. For
        // example, imageCode "1234" with an empty voiceCodeId sends only the device fields,
        // smsType and phone.
        if (!TextUtils.isEmpty(voiceCodeId) && !TextUtils.isEmpty(imageCode)) {
            params.put("imageCode", imageCode);
            params.put("uniqueId", voiceCodeId);
        }

        OkHttpUtils.get()
                .url(requestUrl)
                .headers(ApiBase.getAccountHeader())
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String msg;
                        if (e instanceof UnknownHostException) {
                            msg = HintManager.NETWORK_ERROR;
                        } else {
                            msg = HintManager.SYSTEM_ERROR;
                            LogManager.reportSystemError(params, e, Constant.sendCode);
                        }
                        // The toast shows whether or not a listener is set; this is the only
                        // callback here that null-checks mOnGetAuthcodeListener.
                        UIUtils.showToast(msg);
                        if (mOnGetAuthcodeListener != null) {
                            mOnGetAuthcodeListener.onError("1", msg);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Runs before parsing, so local data is wiped even when the status is an
                        // error or the body is not JSON. For example, smsType 1 clears it and
                        // smsType 2 keeps it.
                        if (smsType != 2 && smsType != 3) {
//                        清除本地保存的用户数据
                            SPUtils.clear(UIUtils.getContext());
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");

                            String msg = jsonObject.optString("msg");
                            if ("0".equals(status)) {
                                if (getVoice) {
                                    JSONObject dataObject = jsonObject.optJSONObject("data");
                                    String notice = dataObject != null ? dataObject.optString("notice") : null;
                                    mOnGetAuthcodeListener.onSucceed(notice);
                                } else {
                                    mOnGetAuthcodeListener.onSucceed(null);
                                }
                            } else {
                                // The server's status and msg are forwarded unchanged; msg is ""
                                // when the key is missing.
                                mOnGetAuthcodeListener.onError(status, msg);
                                LogManager.reportDataError(params, response, Constant.sendCode);
                            }
                        } catch (Exception e) {
                            LogManager.reportExceptionError(params, response, e, Constant.sendCode);
                            // Parse failures report status "1" with the system error text and show
                            // no toast.
                            mOnGetAuthcodeListener.onError("1", HintManager.SYSTEM_ERROR);
                        }
                    }
                });

    }


    /**
     * 获取图形验证码
     */
    public void getImgCode(final Context context) {
        // Holds the same device fields as the code request and is passed straight to
        // ApiHelper.getImgCode.
        Map<String, String> params = new HashMap<>();
        String intranetIp = NetUtil.getHostIp();
        String imei = NetUtil.getAndroidId();
        String version = SystemUtil.getVersionName();

        params.put("imei", imei);
        params.put("clientVersion", version);
        params.put("intranetIp", intranetIp);

        ApiHelper.getImgCode(params, new EntityCallBack<ImgCodeResponse>(ImgCodeResponse.class) {//获取图片验证码
            @Override
            public void onSuccess(ImgCodeResponse response) {
                LogUtil.d("getImgCode success!");
                // A success without data is dropped silently: no listener method is called.
                if (response.getData() != null) {
                    if (mOnGetImgCodeListener != null) {
                        mOnGetImgCodeListener.onSucceed(response.getData().getBase64Image(), response.getData().getUniqueId());
                    }

                }
            }

            @Override
            public void onNetworkError() {
                // Shows a toast and tells mOnGetImgCodeListener about the network failure.
                UIUtils.showToast("网络错误");
                if (mOnGetImgCodeListener != null) {
                    mOnGetImgCodeListener.onError("1", HintManager.NETWORK_ERROR);
                }
            }

            @Override
            public void onError(Call call, Exception e, ImgCodeResponse response) {
                // With a listener set, a null response is reported with status "1". The network
                // toast only appears when no listener is set.
                if (mOnGetImgCodeListener != null) {
                    if (response != null) {
                        mOnGetImgCodeListener.onError(response.getStatus(), response.getMsg());
                    } else {
                        mOnGetImgCodeListener.onError("1", e instanceof UnknownHostException ? HintManager.NETWORK_ERROR : HintManager.SYSTEM_ERROR);
                    }
                } else {
                    if (e instanceof UnknownHostException) {
                        UIUtils.showToast("网络错误");
                    }
                }
            }

            @Override
            public void onOtherStatus(String status, ImgCodeResponse response) {
                //状态码非0
                if (mOnGetImgCodeListener != null) {
                    // With a listener set but a null response, nothing is reported; with no
                    // listener, only a log line is written.
                    if (response != null) {
                        mOnGetImgCodeListener.onError(response.getStatus(), response.getMsg());
                    }
                } else {
                    LogUtil.e("getImgCode onOtherStatus");

                }
            }
        });
    }

}
