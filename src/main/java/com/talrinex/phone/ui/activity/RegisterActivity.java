/*
 * Runs phone-number sign-up. The user enters a phone number, a verification code, a nickname and a
 * password, and asks for an SMS or voice code; when the server demands it, an image captcha is
 * shown and its typed text plus mUniqueId go with each code request. The field listeners all call
 * conformInternal, which restyles the register button, while the countdown timer controls the code
 * button. On a successful register response, the token and profile go to shared preferences and
 * mImLiveLoginProvider.getImInfo runs. Its callbacks mark the user logged in, post a sticky LOGIN
 * event, trim the activity stack to MainActivity and close this screen.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlerio.common.config.Constant;
import com.renlerio.common.config.Parameter;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.base.BaseImmersiveActivity;
import com.talrinex.phone.connector.ImLiveLoginProvider;
import com.talrinex.phone.connector.LoginProvider;
import com.talrinex.phone.customview.CountDownTimerView2;
import com.talrinex.phone.customview.EditEnum;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.customview.ImgCodeView2;
import com.talrinex.phone.manager.ActivityManager;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.CountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.NormalOnTickCallBack;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 注册页
 */

public class RegisterActivity extends BaseImmersiveActivity implements ImLiveLoginProvider.OnImLiveLoginListener, ExpandEdittext2.InputConformListener {

    /**
     * Created in init with the argument true, with this activity as its listener; register's
     * success path calls getImInfo on it, which ends in onGetImInfoSuccess or onGetImInfoFail.
     */
    private ImLiveLoginProvider mImLiveLoginProvider;
    //临时token，获取验证码需要
    public String mUniqueId;
    //获取验证码成功之后倒计时回调
    private NormalOnTickCallBack onTickCallBack;

    /**
     * The views below are injected from activity_register; init dereferences them directly, so
     * they must be bound before init runs.
     */
    @BindView(R.id.edit_nickname)
    public ExpandEdittext2 editNickname;

    @BindView(R.id.edit_password)
    public ExpandEdittext2 editPassword;

    @BindView(R.id.edit_code)
    public ExpandEdittext2 editCode;

    @BindView(R.id.edit_phone)
    public ExpandEdittext2 editPhone;

    @BindView(R.id.btn_register)
    public Button btnRegister;

    /**
     * Doubles as the countdown label: both CountDownTimerView2 and NormalOnTickCallBack receive
     * it, and changeAuthCodeUi sets its tag to 1 for SMS or 2 for voice and swaps its idle text.
     */
    @BindView(R.id.btn_code)
    public TextView btn_code;

    @BindView(R.id.change_code)
    public TextView change_code;

    @BindView(R.id.change_code_layout)
    public LinearLayout change_code_layout;

    @BindView(R.id.icon_sms)
    public ImageView icon_sms;

    @BindView(R.id.get_voice_code)
    public TextView get_voice_code;

    /**
     * Hidden together with get_voice_code once a voice code is requested.
     */
    @BindView(R.id.msg_text)
    public TextView msg_text;

    // 是否为短信验证码
    private boolean isSmsCode = true;

    /**
     * Starts INVISIBLE in init and is handed to NormalOnTickCallBack, which the countdown drives.
     */
    @BindView(R.id.voice_note_layout)
    public LinearLayout voice_note_layout;

    // 是否同意协议
    private boolean agreeXieYi = true;

    /**
     * Image captcha, GONE at first; the error codes V1027 and V1028 from a code request reveal it,
     * and its typed text goes with every later code request.
     */
    @BindView(R.id.img_code_view)
    public ImgCodeView2 mImgCodeView;

    @BindView(R.id.tv_agree)
    public TextView tv_agree;

    /**
     * Checkbox icons for tv_agree; init gives them bounds because setCompoundDrawables draws with
     * the bounds a drawable already has.
     */
    private Drawable agreeDrawable;
    private Drawable disAgreeDrawable;
    /**
     * Reused for every failure report; it is cleared before each fill so keys from an earlier
     * attempt are not sent again.
     */
    private HashMap umnegReportMap = new HashMap();

    /**
     * One instance serves the code requests, the captcha view (through setLoginProvider) and both
     * listeners installed in initListener.
     */
    LoginProvider loginProvider = new LoginProvider();

    /**
     * Made visible in init.
     */
    @BindView(R.id.rl_is_register)
    RelativeLayout rlIsRegister;

    /**
     * Replaced by a fresh instance after each successful code request, so every new code restarts
     * the full countdown.
     */
    private CountDownTimerView2 mCountDownTimerView;

    @Override
    public int getLayoutId(){
        return R.layout.activity_register;
    }

    @Override
    public void init() {
        setTitle("注册");
        onTickCallBack = new NormalOnTickCallBack(voice_note_layout, btn_code);
        // 60000L and 1000L give a 60-second countdown ticking once a second; it is only configured
        // here and is started when a code request succeeds.
        mCountDownTimerView = new CountDownTimerView2(btn_code, 60000L, 1000L,mImgCodeView);
        mCountDownTimerView.setOnTickCallBack(onTickCallBack);
        voice_note_layout.setVisibility(View.INVISIBLE);
        editPhone.setTitle("+86");
        editPhone.setInputModule(EditEnum.PHONE);
        // The phone field gets its own listener because, besides rechecking the register button,
        // it enables or disables the code button through the timer view.
        editPhone.setInputConformListener(new ExpandEdittext2.InputConformListener() {
            @Override
            public void isConform(boolean isConform) {
                if (isConform) {
                    if(mCountDownTimerView != null){
                        mCountDownTimerView.setStatusEnabled(true);
                    }
                } else {
                    if(mCountDownTimerView != null){
                        mCountDownTimerView.setStatusEnabled(false);
                    }
                }
                conformInternal();
            }
        });
        editPhone.setHint("请输入手机号");
        editCode.setInputModule(EditEnum.SMS_CODE);
        editCode.setInputConformListener(this);
        editCode.setHint("请输入验证码");
        editPassword.setInputModule(EditEnum.PASSWORD);
        editPassword.setInputConformListener(this);
        editPassword.setHint("请输入新密码（设置6~15位）");

        editNickname.setInputModule(EditEnum.OTHER);
        editNickname.setHint("输入一个昵称");
        editNickname.setInputConformListener(this);
        // getMinimumWidth and getMinimumHeight size the icons; without bounds the compound
        // drawable would have zero size.
        agreeDrawable = getResources().getDrawable(R.mipmap.icon_register_seletor_selected);
        agreeDrawable.setBounds(0, 0, agreeDrawable.getMinimumWidth(), agreeDrawable.getMinimumHeight());
        disAgreeDrawable = getResources().getDrawable(R.mipmap.icon_register_seletor_blank);
        disAgreeDrawable.setBounds(0, 0, disAgreeDrawable.getMinimumWidth(), disAgreeDrawable.getMinimumHeight());
        mImLiveLoginProvider = new ImLiveLoginProvider(true);
        mImLiveLoginProvider.setOnImLiveLoginListener(this);
        // Tapping the +86 prefix opens area selection; onActivityResult writes the chosen area
        // code back into this title.
        editPhone.setOnTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, SelectAreaActivity.class), Parameter.AREA_REQUEST_CODE);
            }
        });
        initListener();
        rlIsRegister.setVisibility(View.VISIBLE);
        CountUtils.addAppCount(mContext, AppCountEnum.C10083);

        // The captcha stays hidden until onError in the auth-code listener reveals it.
        mImgCodeView.setVisibility(View.GONE);
        mImgCodeView.setLoginProvider(loginProvider);

        // The close icon posts LOGINCLOSE before finishing, while tv_login and the back key only
        // finish without animation.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishBothLogin();
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishImmediately();
            }
        });

    }


    //回调接口初始化
    private void initListener() {

        // 获取验证码 短信/语音
        loginProvider.setOnGetAuthcodeListener(new LoginProvider.onGetAuthcodeListener() {
            @Override
            public void onSucceed(String msg) {
                // Shows the server message when there is one, otherwise a default success toast.
                if(!TextUtils.isEmpty(msg)){
                    UIUtils.showToast(msg,1);
                } else {
                    UIUtils.showToast("获取成功");
                }

                // The old timer is cancelled before being replaced so that two timers never tick
                // on btn_code at once.
                if(mCountDownTimerView != null){
                    mCountDownTimerView.cancel();
                }
                mCountDownTimerView = new CountDownTimerView2(btn_code, 60000L, 1000L, mImgCodeView);
                mCountDownTimerView.setOnTickCallBack(onTickCallBack);
                mCountDownTimerView.start();
                // Moves focus to the code field so the received code can be typed straight away.
                editCode.editContainer.requestFocus();
            }

            @Override
            public void onError(String code, String msg) {
                // V1027 reveals the captcha, V1028 keeps it shown with a retry hint, and any other
                // code just reports msg.
                if("V1027".equals(code)){
                    mImgCodeView.setLocalVisible();
                    UIUtils.showToast("请输入图形验证码");
                } else if("V1028".equals(code)){
                    if(!mImgCodeView.isVisible()){
                        mImgCodeView.setLocalVisible();
                    }
                    UIUtils.showToast("图形验证码错误,您可以点击图形验证码更新");
                } else {
                    UIUtils.showToast("获取失败:" + msg);
                }

                // Whenever the captcha is visible after a failure, a new image is fetched, so the
                // next attempt is checked against a fresh captcha and mUniqueId.
                if(mImgCodeView.isVisible()){
                    loginProvider.getImgCode(RegisterActivity.this);
                }

            }
        });


        loginProvider.setOnGetImgCodeListener(new LoginProvider.onGetImgCodeListener() {
            @Override
            public void onSucceed(String uri, String uniqueId) {
                // The uri is decoded as Base64 image data; if decoding returns null, the old image
                // and the old mUniqueId both stay in place.
                Bitmap img = Utils.getImgFromBase64String(uri);
                if(img != null){
                    mImgCodeView.setImgBitMap(img);
                    mUniqueId = uniqueId;
                }

            }

            @Override
            public void onError(String code, String msg) {
                // Closes the progress dialog even though no dialog is shown on the code-request
                // path.
                progressDialog.dismiss();
                UIUtils.showToast("获取图形验证码失败:" + msg);
            }
        });






    }

    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the mode in isSmsCode, which btn_code then sends as !isSmsCode for the voice flag.
     * The button text changes only while it still shows the other mode's idle prompt, so a
     * countdown label on btn_code is left as it is.
     */
    private void changeAuthCodeUi(boolean isSmsTag) {
        isSmsCode = isSmsTag;
        if (isSmsTag) {
            // 获取短信验证码
            btn_code.setTag(1);
            change_code.setText("语音验证");
            if ("获取语音验证码".equals(btn_code.getText().toString())) {
                btn_code.setText("获取短信验证码");
            }
            icon_sms.setImageResource(R.mipmap.icon_sms_send);
        } else {
            // 获取语音验证码
            btn_code.setTag(2);
            change_code.setText("短信验证");
            if ("获取短信验证码".equals(btn_code.getText().toString())) {
                btn_code.setText("获取语音验证码");
            }
            icon_sms.setImageResource(R.mipmap.icon_voice_send);
        }
    }

    /**
     * One handler for all six buttons; the phone text is read once up front for the code branches.
     */
    @OnClick({R.id.btn_code, R.id.btn_register, R.id.tv_xieyi, R.id.change_code, R.id.tv_agree, R.id.get_voice_code})
    public void onclick(View v) {
        String phoneNum = editPhone.getText();
        switch (v.getId()) {
            case R.id.btn_register:
                if (TextUtils.isEmpty(editPhone.getText())) {
                    MyToast.show(RegisterActivity.this, "手机号码不能为空");
                    return;
                }
                // The format check applies only to the +86 prefix; with any other area code, any
                // non-empty number passes.
                if ("+86".equals(editPhone.getTitle()) && !StringUtil.checkPhone(editPhone.getText())) {
                    MyToast.show(RegisterActivity.this, "请输入正确的手机号码");
                    return;
                }
                // Checks run in order: code, nickname, password, agreement, and the first failure
                // shows a toast and stops.
                boolean conformCode = editCode.getConform();
                boolean conformPass = editPassword.getConform();
                if (!conformCode) {
                    MyToast.show(mContext, "验证码长度需为4位");
                    return;
                }
                // The length must be 2 to 15 inclusive: "a" (1) fails, "ab" (2) passes and 16
                // characters fail.
                if(editNickname.getText().length()<2||editNickname.getText().length()>15){
                    MyToast.show(mContext, "昵称长度2-15个字，可以是汉字、字母或数字");
                    return;
                }
                if (!conformPass) {
                    MyToast.show(mContext, "密码长度需为6到15位");
                    return;
                }
                if (!agreeXieYi) {
                    MyToast.show(mContext, "请您先勾选协议");
                    return;
                }
                // The dialog stays up until a failure branch in register or one of the IM info
                // callbacks dismisses it.
                progressDialog.show();
                CountUtils.addCount(mContext, CountEnum.C1017);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(RegisterActivity.this
                                .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                register();
                break;
            case R.id.change_code:
                changeAuthCodeUi(!isSmsCode);
                break;
            case R.id.tv_xieyi:
                SecurityProtocolActivity.start(RegisterActivity.this);
                break;
            // After this the UI stays in voice mode: the link and message are hidden and the
            // SMS/voice toggle is shown instead.
            case R.id.get_voice_code:

                if (TextUtils.isEmpty(phoneNum)) {
                    MyToast.show(RegisterActivity.this, "手机号不能为空");
                    btn_code.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.text_bg));
                    return;
                }

                if ("+86".equals(editPhone.getTitle()) && !StringUtil.checkPhone(phoneNum)) {
                    MyToast.show(RegisterActivity.this, "请输入正确的手机号码");
                    btn_code.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.text_bg));
                    return;
                }
                get_voice_code.setVisibility(View.GONE);
                msg_text.setVisibility(View.GONE);
                change_code.setVisibility(View.VISIBLE);
                change_code_layout.setVisibility(View.VISIBLE);
                changeAuthCodeUi(false);

                // With the captcha visible, no voice request is sent; instead a new image is
                // fetched, the typed captcha is cleared, and the timer is cancelled, re-enabled
                // and finished.
                if(mImgCodeView.isVisible()){
                    loginProvider.getImgCode(this);
                    mImgCodeView.clearInput();
                    if(mCountDownTimerView != null){
                        mCountDownTimerView.cancel();
                        mCountDownTimerView.setStatusEnabled(true);
                        mCountDownTimerView.onFinish();
                    }

                } else {
                    // The first argument true asks for a voice code; the 4 and "phoneregistertime"
                    // are passed through as they are.
                    loginProvider.getAuthCodeOrVoiceCode(true, UIUtils.getAreaPhone(editPhone.getTitle(), phoneNum), 4, "phoneregistertime", mImgCodeView.getInputImgCode(), mUniqueId);
                }

                break;
            case R.id.btn_code:
                if (TextUtils.isEmpty(phoneNum)) {
                    MyToast.show(RegisterActivity.this, "手机号不能为空");
                    return;
                }

                if ("+86".equals(editPhone.getTitle()) && !StringUtil.checkPhone(phoneNum)) {
                    MyToast.show(RegisterActivity.this, "请输入正确的手机号码");
                    return;
                }
                CountUtils.addCount(mContext, CountEnum.C1016);
                // !isSmsCode picks the channel, true for voice and false for SMS; mUniqueId is
                // still null if no captcha image has loaded yet.
                loginProvider.getAuthCodeOrVoiceCode(!isSmsCode, UIUtils.getAreaPhone(editPhone.getTitle(), phoneNum), 4, "phoneregistertime",mImgCodeView.getInputImgCode(), mUniqueId);
                // Starts watching incoming SMS so the code can fill editCode; onDestroy releases
                // this listener.
                Utils.listenForSmsCode(RegisterActivity.this, editCode.editContainer);
                break;
            case R.id.tv_agree:
                // Flips the agreement flag and its icon, then re-evaluates the register button.
                if (agreeXieYi) {
                    agreeXieYi = false;
                    tv_agree.setCompoundDrawables(disAgreeDrawable, null, null, null);
                    conformInternal();
                } else {
                    agreeXieYi = true;
                    tv_agree.setCompoundDrawables(agreeDrawable, null, null, null);
                    conformInternal();
                }
                break;
        }
    }

    /**
     * Builds the form from the current field text; the password value is the result of
     * halfMd5AndBase64, not the typed text.
     */
    private void register() {
        Map params = new HashMap<String, String>();
        // The device's host IP and Android ID are sent as intranetIp and imei.
        String intranetIpAddress=NetUtil.getHostIp();
        String imei= NetUtil.getAndroidId();
        params.put("phone", UIUtils.getAreaPhone(editPhone.getTitle(), editPhone.getText()));
        params.put("password", StringUtil.halfMd5AndBase64(editPassword.getText()));
        params.put("code", editCode.getText());
        params.put("nickname", editNickname.getText());
        params.put("imei",imei);
        params.put("intranetIp",intranetIpAddress);

        String versionName = SystemUtil.getVersionName();
        params.put("clientVersion", versionName);
        // 错误上报时不带密码
        Map reportParams = new HashMap(params);
        reportParams.remove("password");
        // Posted asynchronously to Constant.phoneRegist with the account headers; all follow-up
        // work happens in the callbacks below.
        OkHttpUtils.post().url(Constant.phoneRegist).headers(ApiBase.getAccountHeader()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                // An unknown host is shown as a network error and not reported; any other
                // exception is reported with the password-free copy.
                if(e instanceof UnknownHostException){
                    UIUtils.showToast("网络异常");
                }else {
                    UIUtils.showToast("获取数据失败!");
                    LogManager.reportSystemError(reportParams,e,Constant.phoneRegist);
                }
                umnegReportMap.clear();
                umnegReportMap.put("status","失败");
                umnegReportMap.put("msg","网络异常");
                CountUtils.addAppCount(mContext,AppCountEnum.C10084,umnegReportMap);
            }

            @Override
            public void onResponse(String response, int id) {
                // Shared preferences are cleared on every response before it is parsed, whatever
                // the status turns out to be.
                SPUtils.clear(UIUtils.getContext());
                try {
                    JSONObject object = new JSONObject(response);
                    // Status "0" is success: data.token is stored, plus nickname and headImg when
                    // data.user exists. If data itself is missing, optJSONObject returns null, the
                    // chained call throws, and the catch handles it.
                    if ("0".equals(object.optString("status"))) {
                        String token = object.optJSONObject("data").optString("token");
                        SPUtils.put(UIUtils.getContext(), "token", token);
                        JSONObject user = object.optJSONObject("data").optJSONObject("user");
                        if (user != null) {
                            SPUtils.put(UIUtils.getContext(), "nick", user.optString("nickname"));
                            SPUtils.put(UIUtils.getContext(), "icon", user.optString("headImg"));
                        }
                        // The dialog is left open here; the IM info callbacks dismiss it and
                        // finish the activity.
                        mImLiveLoginProvider.getImInfo(RegisterActivity.this, false);
                        CountUtils.addAppCount(mContext,AppCountEnum.C10084,"status","成功");
                    } else {
                        progressDialog.dismiss();
                        UIUtils.showToast(object.optString("msg"));
                        LogManager.reportExceptionError(reportParams,response,null, Constant.phoneRegist);
                        umnegReportMap.clear();
                        umnegReportMap.put("status","失败");
                        umnegReportMap.put("msg",object.optString("msg"));
                        CountUtils.addAppCount(mContext,AppCountEnum.C10084,umnegReportMap);
                    }
                }catch (Exception e){
                    progressDialog.dismiss();
                    LogManager.reportExceptionError(reportParams,response,e, Constant.phoneRegist);
                    UIUtils.showSystemErorrToast();
                    umnegReportMap.clear();
                    umnegReportMap.put("status","失败");
                    umnegReportMap.put("msg","解析失败");
                    CountUtils.addAppCount(mContext,AppCountEnum.C10084,umnegReportMap);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the area picker with AREA_RESULT_CODE updates the prefix, read from
        // the extra "natianal".
        if (requestCode == Parameter.AREA_REQUEST_CODE && resultCode == Parameter.AREA_RESULT_CODE) {
            editPhone.setTitle(data.getStringExtra("natianal"));
        }
    }

    @Override
    public void isConform(boolean isConform) {
        conformInternal();
    }

    /**
     * Only the background changes: the button looks enabled when all four fields conform and the
     * agreement is ticked, and onclick re-validates the fields anyway.
     */
    private void conformInternal() {
        boolean conformPhone = editPhone.getConform();
        boolean conformCode = editCode.getConform();
        boolean conformName = editNickname.getConform();
        boolean conformPass = editPassword.getConform();

        if (agreeXieYi && conformPhone && conformCode && conformName && conformPass) {
            btnRegister.setBackgroundResource(R.drawable.bg_login_regist_able);
        } else {
            btnRegister.setBackgroundResource(R.drawable.bg_login_regist_disable);
        }
    }

    @Override
    protected void onDestroy() {
        if(mCountDownTimerView != null){
            mCountDownTimerView.cancel();
        }
        mImgCodeView.destroy();
        Utils.releaseSmsCodeListener();
        super.onDestroy();
    }


    /**
     * The sign and IM-login callbacks are empty; this screen reacts only to the IM info result.
     */
    @Override
    public void onGetSignSuccess(String sgIm) {
    }

    @Override
    public void onGetSignFail() {
    }

    @Override
    public void onLoginImSuccess() {
    }

    @Override
    public void onLoginImFail(int code) {
    }

    @Override
    public void onGetImInfoSuccess() {
        // Marks the user logged in and records the phone as the analytics profile. The LOGIN event
        // is posted sticky so subscribers that register later still receive it; then
        // popAllActivityExceptOne(MainActivity.class) runs and this screen closes.
        SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
        MobclickAgent.onProfileSignIn(editPhone.getText());
        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.LOGIN));
        ActivityManager.getScreenManager().popAllActivityExceptOne(MainActivity.class);
        progressDialog.dismiss();
        finish();
    }

    @Override
    public void onGetImInfoFail(String code, String msg) {
        // Repeats the success steps exactly, so registration ends logged in even when the IM info
        // cannot be fetched.
        SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
        MobclickAgent.onProfileSignIn(editPhone.getText());
        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.LOGIN));
        ActivityManager.getScreenManager().popAllActivityExceptOne(MainActivity.class);
        progressDialog.dismiss();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like tv_login: it finishes without animation and posts no LOGINCLOSE.
        finishImmediately();
    }

    private void finishBothLogin() {
        // A plain post, not sticky, so only subscribers registered at this moment receive
        // LOGINCLOSE.
        EventBus.getDefault().post(new MessageEvent("", EventConstant.LOGINCLOSE));
        finish();
    }

    private void finishImmediately() {
        finish();
        // anim_no is used for both enter and exit, replacing the default close transition.
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }



}
