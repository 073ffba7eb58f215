/*
 * Sets a login password for a phone number and verification code taken from the launching intent,
 * then registers the account and completes the login. A tap on the complete button checks the
 * password length, shows the progress dialog and calls register, which posts the form and parses
 * the reply. On status "0" it stores the token and profile and asks mImLiveLoginProvider for IM
 * info. Either IM info callback then marks the user logged in and finishes, so the progress dialog
 * stays up across both steps. Every failure path dismisses the dialog and records a failure count
 * through umnegReportMap.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlerio.common.config.Constant;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.connector.ImLiveLoginProvider;
import com.talrinex.phone.connector.LoginProvider;
import com.talrinex.phone.customview.EditEnum;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.manager.ActivityManager;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.CountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SetLoginPsdActivity extends BaseActivity implements ImLiveLoginProvider.OnImLiveLoginListener {
    private Drawable agreeDrawable, disAgreeDrawable;
    private String mPhone, mCode;
    /**
     * Raw map reused for every failure count report; each path clears it before filling status and
     * msg, so entries from an earlier attempt never reach a later report.
     */
    private HashMap umnegReportMap = new HashMap();

    @BindView(R.id.edit_password)
    public ExpandEdittext2 editPassword;
    @BindView(R.id.btn_complete)
    public Button btnComplete;
    @BindView(R.id.rl_is_register)
    RelativeLayout rlIsRegister;
    @BindView(R.id.tv_agree)
    public TextView tv_agree;

    /**
     * Mirrors the agreement checkbox; it starts true, so the first tap on tv_agree unchecks it and
     * disables the complete button.
     */
    private boolean agreeXieYi = true;
    private ImLiveLoginProvider mImLiveLoginProvider;
    LoginProvider loginProvider = new LoginProvider();

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_login_psd;
    }

    @Override
    public void init() {
        setTitle("设置密码");
        mCode = getIntent().getStringExtra("code");
        mPhone = getIntent().getStringExtra("phone");

        editPassword.setTitle("密码");
        editPassword.setInputModule(EditEnum.PASSWORD);
        editPassword.setHint("请设置6-15位密码");

        // Both drawables get explicit bounds from their minimum size because setCompoundDrawables,
        // unlike the WithIntrinsicBounds variant, draws nothing for a drawable whose bounds are
        // empty.
        agreeDrawable = getResources().getDrawable(
                R.mipmap.xieyi_checked);
        agreeDrawable.setBounds(
                0, 0, agreeDrawable.getMinimumWidth(), agreeDrawable.getMinimumHeight());

        disAgreeDrawable = getResources().getDrawable(
                R.mipmap.xieyi_unchecked);
        disAgreeDrawable.setBounds(
                0, 0, disAgreeDrawable.getMinimumWidth(), disAgreeDrawable.getMinimumHeight());

        // The activity registers itself as listener, so the result of getImInfo comes back through
        // onGetImInfoSuccess or onGetImInfoFail.
        mImLiveLoginProvider = new ImLiveLoginProvider(true);
        mImLiveLoginProvider.setOnImLiveLoginListener(this);


        rlIsRegister.setVisibility(View.VISIBLE);
        CountUtils.addAppCount(mContext, AppCountEnum.C10083);
    }

    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context,SetLoginPsdActivity.class);
        context.startActivity(intent);
    }
    @OnClick({R.id.btn_complete, R.id.tv_agree, R.id.tv_xieyi})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                // Only the length is checked here: a 5-character entry shows a toast and returns
                // before the dialog or the request starts, while 6 or more proceeds.
                if (editPassword.getText().length() < 6) {
                    MyToast.show(mContext, "请设置正确的密码");
                    return;
                }
                // This dialog is dismissed by the error paths in register or by the IM info
                // callbacks, not by this method.
                progressDialog.show();
                CountUtils.addCount(mContext, CountEnum.C1017);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The request is asynchronous, so onclick returns at once and the outcome arrives
                // in the StringCallback.
                register();

                break;

            case R.id.tv_agree:
                // Registration is only possible while the agreement is accepted
                if (agreeXieYi) {
                    agreeXieYi = false;
                    tv_agree.setCompoundDrawables(disAgreeDrawable, null, null, null);
                    btnComplete.setEnabled(false);
                } else {
                    agreeXieYi = true;
                    tv_agree.setCompoundDrawables(agreeDrawable, null, null, null);
                    btnComplete.setEnabled(true);
                }
                break;

            case R.id.tv_xieyi:
                SecurityProtocolActivity.start(this);
                break;
        }
    }

    /**
     * Builds the registration form from the intent's phone and code, the password passed through
     * StringUtil.halfMd5AndBase64, device identifiers and the app version, then posts it to
     * Constant.phoneRegist with the account headers.
     */
    private void register() {
        final Map<String, String> params = new HashMap<>();
        String ip = NetUtil.getHostIp();
        String imei = NetUtil.getAndroidId();
        params.put("phone", mPhone);
        params.put("code", mCode);
        params.put("password", StringUtil.halfMd5AndBase64(editPassword.getText()));
        params.put("imei", imei);
        params.put("intranetIp", ip);
        params.put("clientVersion", SystemUtil.getVersionName());
        // Error reports carry the request parameters without the password
        final Map<String, String> reportParams = new HashMap<>(params);
        reportParams.remove("password");
        OkHttpUtils
                .post()
                .url(Constant.phoneRegist)
                .headers(ApiBase.getAccountHeader())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // An UnknownHostException only shows a toast; any other error is also
                        // reported with the request parameters and URL.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showToast("获取数据失败!");
                            LogManager.reportSystemError(reportParams, e, Constant.phoneRegist);
                        }

                        umnegReportMap.clear();
                        umnegReportMap.put("status", "失败");
                        umnegReportMap.put("msg", "网络异常");
                        CountUtils.addAppCount(mContext, AppCountEnum.C10084, umnegReportMap);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Runs before the status is checked, so it executes for every response
                        // that reaches here, including failures and unparseable bodies.
                        SPUtils.clear(UIUtils.getContext());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status "0" is the only success value; anything else, including a
                            // missing status that optString reads as an empty string, takes the
                            // else branch.
                            if ("0".equals(jsonObject.optString("status"))) {
                                // If data is absent, optJSONObject returns null and this call
                                // throws NullPointerException, which the catch below handles as a
                                // parse failure.
                                String token = jsonObject.optJSONObject("data").optString("token");
                                SPUtils.put(UIUtils.getContext(), "token", token);

                                JSONObject userObject = jsonObject.optJSONObject("data").optJSONObject("user");
                                if (userObject != null) {
                                    SPUtils.put(UIUtils.getContext(), "nick", userObject.optString("nickname"));
                                    SPUtils.put(UIUtils.getContext(), "icon", userObject.optString("headImg"));
                                }

                                // The success path leaves the progress dialog open;
                                // onGetImInfoSuccess or onGetImInfoFail closes it.
                                mImLiveLoginProvider.getImInfo(SetLoginPsdActivity.this, false);

                                CountUtils.addAppCount(mContext, AppCountEnum.C10084, "status", "成功");
                            } else {
                                progressDialog.dismiss();
                                UIUtils.showToast(jsonObject.optString("msg"));
                                LogManager.reportExceptionError(reportParams, response, null, Constant.phoneRegist);

                                umnegReportMap.clear();
                                umnegReportMap.put("status", "失败");
                                umnegReportMap.put("msg", jsonObject.optString("msg"));
                                CountUtils.addAppCount(mContext, AppCountEnum.C10084, umnegReportMap);
                            }

                        } catch (Exception e) {
                            // Catches JSON parse errors and any runtime exception from the success
                            // branch, such as a missing data object; SPUtils.clear has already run
                            // by then.
                            progressDialog.dismiss();
                            LogManager.reportExceptionError(reportParams, response, e, Constant.phoneRegist);
                            UIUtils.showSystemErorrToast();

                            umnegReportMap.clear();
                            umnegReportMap.put("status", "失败");
                            umnegReportMap.put("msg", "解析失败");
                            CountUtils.addAppCount(mContext, AppCountEnum.C10084, umnegReportMap);
                        }
                    }
                });

    }


    /**
     * Sets is_login and signs the phone number in to the analytics profile. It then posts a sticky
     * LOGIN event so subscribers registered later still receive it, and asks the screen manager to
     * pop every activity except MainActivity. Finally it dismisses the dialog and finishes.
     */
    @Override
    public void onGetImInfoSuccess() {
        SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
        MobclickAgent.onProfileSignIn(mPhone);
        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.LOGIN));
        ActivityManager.getScreenManager().popAllActivityExceptOne(MainActivity.class);
        progressDialog.dismiss();
        finish();
    }


    @Override
    public void onGetSignSuccess(String sign) {

    }

    @Override
    public void onGetSignFail() {

    }

    /**
     * Does the same steps as onGetImInfoSuccess, so a failed IM info lookup still completes the
     * login once registration has succeeded.
     */
    @Override
    public void onGetImInfoFail(String code, String msg) {
        SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
        MobclickAgent.onProfileSignIn(mPhone);
        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.LOGIN));
        ActivityManager.getScreenManager().popAllActivityExceptOne(MainActivity.class);
        progressDialog.dismiss();
        finish();
    }

    @Override
    public void onLoginImFail(int code) {

    }

    @Override
    public void onLoginImSuccess() {

    }





}
