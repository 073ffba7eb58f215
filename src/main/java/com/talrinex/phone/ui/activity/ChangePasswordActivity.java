/*
 * Lets the user change their password. Three input fields are checked on the device, then the old
 * and new values are hashed and posted to the password-change endpoint. init configures the fields
 * and registers for EventBus events. Each field reports its validity to isConform, which restyles
 * the submit button. Tapping submit repeats the checks, requires the two new entries to match and
 * calls submit. submit's callbacks dismiss the progress dialog and act on the response status. The
 * screen finishes on success or on a LOGOUT event, and it leaves the bus in onDestroy.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlerio.common.config.Constant;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.customview.EditEnum;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * One isConform callback serves all three fields, because the activity is the listener for each.
 */
public class ChangePasswordActivity extends BaseActivity implements ExpandEdittext2.InputConformListener {
    @BindView(R.id.edit_old)
    ExpandEdittext2 edit_old;
    @BindView(R.id.edit_new)
    ExpandEdittext2 edit_new;
    @BindView(R.id.edit_check)
    ExpandEdittext2 edit_check;
    @BindView(R.id.btn_submit)
    public Button btn_submit;

    /**
     * Builds an explicit Intent for this screen that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void init() {
        setTitle("修改密码");
        // Registers with the default bus so onMessageEvent can receive LOGOUT events. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // The old field uses a different input module from the two new-password fields. Every
        // field sends its validity to isConform.
        edit_old.setInputModule(EditEnum.ACCOUNT_PASSWORD);
        edit_old.setInputConformListener(this);
        edit_old.setHint("请输入旧密码");
        edit_new.setInputModule(EditEnum.PASSWORD);
        edit_new.setInputConformListener(this);
        edit_new.setHint("请输入新密码（设置6~15位）");
        edit_check.setInputModule(EditEnum.PASSWORD);
        edit_check.setInputConformListener(this);
        edit_check.setHint("请再确认新密码");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind creates the generated binding, which fills the @BindView fields and
        // attaches the @OnClick handler.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // removeAllStickyEvents clears every sticky event on the default bus, not just events tied
        // to this screen.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @OnClick({R.id.btn_submit, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in a fixed order and stop at the first failure, so only one toast
            // appears. Both new-password fields give the same length message.
            case R.id.btn_submit:
                String oldPass = edit_old.getText();
                String newPass = edit_new.getText();
                String reNewPass = edit_check.getText();
                boolean oldConform = edit_old.getConform();
                boolean newConform = edit_new.getConform();
                boolean reNewConform = edit_check.getConform();
                if (!oldConform) {
                    UIUtils.showToast("旧密码输入错误");
                    return;
                }
                if (!newConform) {
                    UIUtils.showToast("密码长度需要为6到15位");
                    return;
                }
                if (!reNewConform) {
                    UIUtils.showToast("密码长度需要为6到15位");
                    return;
                }
                // Example: new 'abc123' and check 'abc124' both pass the conform checks but
                // differ, so the mismatch toast shows and no request is sent.
                if (newPass.equals(reNewPass)) {
                    // The keyboard is hidden before submit opens the progress dialog.
                    InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    methodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    submit(oldPass, newPass);
                } else {
                    UIUtils.showToast("两次输入的密码不一致!");
                }
                break;
            // Opens the forgot-password screen without finishing this one.
            case R.id.tv_forget_password:
                ForgetPassActivity.start(ChangePasswordActivity.this);
                break;
        }
    }

    /**
     * Ignores the conform argument and re-reads all three fields, so the enabled style shows only
     * when every field is valid. Only the background changes. onViewClicked validates again, so a
     * tap on the disabled-looking button still gets a toast.
     */
    @Override
    public void isConform(boolean conform) {
        boolean oldConform = edit_old.getConform();
        boolean newConform = edit_new.getConform();
        boolean reNewConform = edit_check.getConform();
        if (oldConform && newConform && reNewConform) {
            btn_submit.setBackgroundResource(R.drawable.bg_login_regist_able);
        } else {
            btn_submit.setBackgroundResource(R.drawable.bg_login_regist_disable);
        }
    }

    private void submit(String oldPass, String newPass) {
        // Every outcome closes the dialog, because both callbacks dismiss it first.
        progressDialog.show();
        Map<String, String> params = new HashMap<>(16);
        String netIp = NetUtil.getHostIp();
        String imei = NetUtil.getAndroidId();
        String curVersion = SystemUtil.getVersionName();
        params.put("imei", imei);
        params.put("clientVersion", curVersion);
        params.put("intranetIp", netIp);
        // Only hashed forms of the passwords are sent, produced by StringUtil.halfMd5AndBase64.
        params.put("oldPassword", StringUtil.halfMd5AndBase64(oldPass));
        params.put("newPassword", StringUtil.halfMd5AndBase64(newPass));
        // Error reports must not carry the password hashes
        Map<String, String> logParams = new HashMap<>(params);
        // The copy is taken after all five entries are added, so reports still carry imei,
        // clientVersion and intranetIp.
        logParams.remove("oldPassword");
        logParams.remove("newPassword");

        // Sent to updatePasswordStandard with the headers from ApiBase.getLogoutHeader. The result
        // comes back through StringCallback.
        OkHttpUtils.post()
                .url(Constant.updatePasswordStandard)
                .params(params)
                .headers(ApiBase.getLogoutHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // An unresolved host shows the network toast and sends no report. Any
                        // other failure shows a system toast and is reported with the redacted
                        // params.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showNetErorrToast();
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(logParams, e, Constant.updatePasswordStandard);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jo = new JSONObject(response);
                            // optString returns an empty string when status is absent. That case
                            // falls to the last branch and is reported as a data error.
                            String status = jo.optString("status");
                            // Status '0' is success: the user sees a toast and the screen
                            // finishes.
                            if ("0".equals(status)) {
                                MyToast.show(ChangePasswordActivity.this, "修改密码成功下次请使用新密码登录!");
                                finish();
                            } else if ("6101".equals(status)) {
                                SystemHelp.logout(mContext);
                            } else {
                                LogManager.reportDataError(logParams, response, Constant.updatePasswordStandard);
                                UIUtils.showToast(jo.optString("msg"));
                            }
                        } catch (Exception e) {
                            // Reached when the body is not valid JSON or a step inside the try
                            // throws. The raw response goes into the report.
                            LogManager.reportExceptionError(logParams, response, e, Constant.updatePasswordStandard);
                            UIUtils.showSystemErorrToast();
                        }
                    }
                });
    }

    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // LOGOUT closes this screen. Delivery is on the main thread, so finish runs there.
        if (event.type == EventConstant.LOGOUT) {
            finish();
        }
    }
}
