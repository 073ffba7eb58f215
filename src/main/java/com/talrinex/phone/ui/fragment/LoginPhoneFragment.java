/*
 * Runs a phone-number login screen. The user enters an area prefix and number, requests an SMS or
 * voice verification code, and submits the code to log in. Asking for a code first checks
 * registration through CheckPhoneRigestPresenter; its onSuccess stores the result and has
 * LoginProvider send the code, and the provider's listener restarts a 60-second countdown on the
 * code button. Some server errors reveal an image-captcha view whose uniqueId is then sent with
 * code requests. phoneLogin posts the login, and when several accounts match, the one picked in
 * SelectAccountActivity is sent in a repeat login.
 */
package com.talrinex.phone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renlerio.common.config.Constant;
import com.renlerio.common.config.Parameter;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.connector.LoginProvider;
import com.talrinex.phone.core.account.presenter.CheckPhoneRigestPresenter;
import com.talrinex.phone.core.account.view.PhoneIsRigestView;
import com.talrinex.phone.customview.CountDownTimerView2;
import com.talrinex.phone.customview.EditEnum;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.customview.ImgCodeView2;
import com.talrinex.phone.customview.autoVerifyCode.AutoVerifyCode;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.CountEnum;
import com.talrinex.phone.ui.activity.ForgetPassActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.SelectAccountActivity;
import com.talrinex.phone.ui.activity.SelectAreaActivity;
import com.talrinex.phone.ui.activity.SetLoginPsdActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.NormalOnTickCallBack;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 手机号登陆
 */

public class LoginPhoneFragment extends BaseFragment implements PhoneIsRigestView, ExpandEdittext2.InputConformListener {
    /**
     * Key used both to read the response's JSON "data" object and as the intent extra that passes
     * that object to SelectAccountActivity.
     */
    private static final String DATA = "data";
    /**
     * Request code for SelectAccountActivity, kept apart from Parameter.AREA_REQUEST_CODE so
     * onActivityResult can tell the two results apart.
     */
    private static final int REQUESTCODE = 1;

    @BindView(R.id.edit_phone)
    public ExpandEdittext2 editPhone;
    @BindView(R.id.edit_code)
    public ExpandEdittext2 editCode;
    @BindView(R.id.btn_login)
    public Button btnLogin;
    @BindView(R.id.btn_code)
    public TextView btn_code;
    @BindView(R.id.change_code)
    public TextView change_code;
    @BindView(R.id.get_voice_code)
    public TextView get_voice_code;
    @BindView(R.id.voice_note_layout)
    public LinearLayout voice_note_layout;
    @BindView(R.id.change_code_layout)
    public LinearLayout change_code_layout;
    @BindView(R.id.img_code_view)
    public ImgCodeView2 mImgCodeView;
    @BindView(R.id.icon_sms)
    public ImageView icon_sms;
    @BindView(R.id.msg_text)
    public TextView msg_text;

    /**
     * Replaced by a new instance after every successful code request, so the field always points
     * at the countdown currently driving btn_code.
     */
    private CountDownTimerView2 mCountDownTimerView;

    /**
     * Set by whichever click branch last validated the number; phoneLogin retries after account
     * selection reuse it together with mCode.
     */
    private String mPhone;
    private String mCode;
    private String mAccount;//SelectAccountActivity 选中的账号
    /**
     * True in SMS mode. Both code-request calls pass true as the first argument exactly when voice
     * mode is on: onSuccess passes !isSmsCode, and the voice branch passes true after switching to
     * voice.
     */
    private boolean isSmsCode = true;
    /**
     * Reused for every failure statistic; each report clears it first so entries from an earlier
     * report are not carried over.
     */
    private HashMap umnegReportMap = new HashMap();

    /**
     * Shared with mImgCodeView, so captcha image requests come back through the image-code
     * listener set in initListener.
     */
    LoginProvider loginProvider = new LoginProvider();

    /**
     * Stays null until a captcha image decodes successfully; the last decoded id is sent with each
     * later code request.
     */
    private String mUniqueId;
    /**
     * Defaults to true until the presenter answers. It decides whether login calls the server or
     * opens SetLoginPsdActivity, and selects the 1 or 4 argument of code requests.
     */
    private boolean mIsRigested = true;//该手机是不是已经注册过

    private CheckPhoneRigestPresenter mCheckPhoneRigestPresenter;

    private NormalOnTickCallBack onTickCallBack;

    @Override
    public int getlayoutId() {
        return R.layout.fragment_login_phone;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One tick callback is shared by every countdown instance, including those created later
        // in initListener.
        onTickCallBack = new NormalOnTickCallBack(voice_note_layout, btn_code);


        mCheckPhoneRigestPresenter = new CheckPhoneRigestPresenter(getContext());
        mCheckPhoneRigestPresenter.attachView(this);
        // 60000 ms in steps of 1000 ms gives 60 ticks before the button becomes usable again.
        mCountDownTimerView = new CountDownTimerView2(btn_code, 60000, 1000, mImgCodeView);
        mCountDownTimerView.setOnTickCallBack(onTickCallBack);
        voice_note_layout.setVisibility(View.INVISIBLE);
        // Default prefix. The strict phone-format checks in onClick run only while the title is
        // exactly "+86".
        editPhone.setTitle("+86");
        editPhone.setInputModule(EditEnum.PHONE);
        editPhone.setInputConformListener(new ExpandEdittext2.InputConformListener() {
            @Override
            public void isConform(boolean isConform) {
                // The code button's enabled state follows phone validity. The login button
                // background is then recomputed from all fields.
                if (isConform) {
                    if (mCountDownTimerView != null) {
                        mCountDownTimerView.setStatusEnabled(true);
                    }
                } else {
                    if (mCountDownTimerView != null) {
                        mCountDownTimerView.setStatusEnabled(false);
                    }
                }

                conformInternal();
            }

        });
        editPhone.setHint("请输入手机号");
        // A saved number may be stored as "prefix-number"; for example "+852-12345678" splits into
        // title "+852" and text "12345678". Without a dash, the whole value becomes the number and
        // the +86 title stays.
        if (!TextUtils.isEmpty(SPUtils.getPhone())) {
            if (SPUtils.getPhone().indexOf("-") != -1) {
                String[] split = SPUtils.getPhone().split("-");
                editPhone.setTitle(split[0]);
                editPhone.setText(split[1]);
            } else {
                editPhone.setText(SPUtils.getPhone());
            }
        }
        editCode.setInputModule(EditEnum.SMS_CODE);
        editCode.setInputConformListener(this);
        editCode.setHint("请输入验证码");
        editPhone.setOnTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen prefix comes back through onActivityResult as the "natianal" extra.
                startActivityForResult(new Intent(getContext(), SelectAreaActivity.class), Parameter.AREA_REQUEST_CODE);
            }
        });
        CountUtils.addCount(mContext, CountEnum.C1010);
        initListener();

        //初始时隐藏图形验证码
        mImgCodeView.setVisibility(View.GONE);

        // Gives the captcha view the same provider instance that initListener registers its
        // listeners on.
        mImgCodeView.setLoginProvider(loginProvider);

        // The third-party login buttons only forward to the host when it is a LoginMainActivity;
        // in any other host the tap does nothing.
        view.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                if (context != null && context instanceof LoginMainActivity) {
                    ((LoginMainActivity) context).onWeixinClick();
                }
            }
        });
        view.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                if (context != null && context instanceof LoginMainActivity) {
                    ((LoginMainActivity) context).onQQClick();
                }
            }
        });
    }

    /**
     * Stores the mode and updates the button tag (1 for SMS, 2 for voice), the toggle label and
     * the icon. Button text is rewritten only when it shows the other mode's idle label, so
     * countdown text is left alone.
     */
    private void changeAuthCodeUi(boolean isSmsCode) {
        this.isSmsCode = isSmsCode;
        if (isSmsCode) {//短信
            btn_code.setTag(1);
            change_code.setText("语音验证");
            if ("获取语音验证码".equals(btn_code.getText().toString())) {
                btn_code.setText("获取短信验证码");
            }
            icon_sms.setImageResource(R.mipmap.icon_sms_send);
        } else {
            btn_code.setTag(2);
            change_code.setText("短信验证");
            if ("获取短信验证码".equals(btn_code.getText().toString())) {
                btn_code.setText("获取语音验证码");
            }
            icon_sms.setImageResource(R.mipmap.icon_voice_send);
        }
    }


    /**
     * A single handler for all tap targets, dispatched by view id.
     */
    @OnClick({R.id.btn_login, R.id.change_code, R.id.get_voice_code, R.id.btn_code, R.id.tv_forget_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String phone = editPhone.getText();
                // An empty number is always rejected. The format check applies only to the +86
                // prefix, so other regions accept any non-empty number.
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show(getActivity(), "手机号码不能为空");
                    return;
                } else if ("+86".equals(editPhone.getTitle()) && !StringUtil.checkPhone(phone)) {
                    MyToast.show(getActivity(), "请输入正确的手机号码");
                    return;
                }
                // Validity comes from the code field's own input module; the toast states the
                // 4-digit rule.
                if (!editCode.getConform()) {
                    UIUtils.showToast("验证码长度需为4位");
                    return;
                }
                // While the captcha is shown, a non-empty captcha entry is also required; its
                // content is not checked here.
                if (mImgCodeView.isVisible()) {
                    if (TextUtils.isEmpty(mImgCodeView.getInputImgCode())) {
                        UIUtils.showToast("图形验证码输入错误");
                        return;
                    }
                }
                mCode = editCode.getText();
                mPhone = phone;
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // A registered number logs in directly. mAccount is cleared so a fresh attempt
                // never carries an account chosen earlier. An unregistered number passes phone and
                // code to SetLoginPsdActivity, and no login request is made.
                if (mIsRigested) {
                    progressDialog.show();
                    mAccount = null;
                    phoneLogin(mPhone, mCode);
                } else {
                    Intent intent = new Intent(getActivity(), SetLoginPsdActivity.class);
                    intent.putExtra("phone", mPhone);
                    intent.putExtra("code", mCode);
                    startActivity(intent);
                }
                break;
            // The voice-code branch also resets the code button colour when validation fails.
            case R.id.get_voice_code:
                String phone2 = editPhone.getText();
                if (TextUtils.isEmpty(phone2)) {
                    MyToast.show(getActivity(), "手机号码不能为空");
                    btn_code.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.text_bg));
                    return;
                } else if ("+86".equals(editPhone.getTitle()) && !StringUtil.checkPhone(phone2)) {
                    MyToast.show(getActivity(), "请输入正确的手机号码");
                    btn_code.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.text_bg));
                    return;
                }

                mPhone = phone2;
                // Switches the screen into voice mode: the voice link and message are hidden and
                // the SMS/voice toggle is shown.
                get_voice_code.setVisibility(View.GONE);

                msg_text.setVisibility(View.GONE);

                change_code.setVisibility(View.VISIBLE);
                change_code_layout.setVisibility(View.VISIBLE);
                changeAuthCodeUi(false);

                // While the captcha is visible, this path requests no code. It fetches a fresh
                // captcha image, clears the entry and forces the countdown into its finished
                // state.
                if (mImgCodeView.isVisible()) {
                    loginProvider.getImgCode(getContext());
                    mImgCodeView.clearInput();
                    if (mCountDownTimerView != null) {
                        mCountDownTimerView.cancel();
                        mCountDownTimerView.setStatusEnabled(true);
                        mCountDownTimerView.onFinish();
                    }
                    return;
                }

                // Requests the voice code directly, without a registration check, using whatever
                // mIsRigested currently holds.
                loginProvider.getAuthCodeOrVoiceCode(true, UIUtils.getAreaPhone(editPhone.getTitle(), mPhone), mIsRigested ? 1 : 4, "phonelogintime", mImgCodeView.getInputImgCode(), mUniqueId);
                break;
            case R.id.change_code:
                changeAuthCodeUi(!isSmsCode);
                break;
            // Only validates and checks registration here; the code itself is requested in
            // onSuccess. The progress dialog shown here is dismissed by onFail or by the
            // provider's callbacks.
            case R.id.btn_code:
                String phone3 = editPhone.getText();
                if (TextUtils.isEmpty(phone3)) {
                    MyToast.show(getActivity(), "手机号码不能为空");
                    return;
                } else if ("+86".equals(editPhone.getTitle()) && !StringUtil.checkPhone(phone3)) {
                    MyToast.show(getActivity(), "请输入正确的手机号码");
                    return;
                }
                mPhone = phone3;
                progressDialog.show();
                mCheckPhoneRigestPresenter.checkPone(UIUtils.getAreaPhone(editPhone.getTitle(), mPhone));
                break;
            case R.id.tv_forget_password: {
                ForgetPassActivity.start(mContext);
            }
            break;
        }
    }

    /**
     * Cancelling the countdown stops ticks against views that are being torn down. The captcha
     * view and the AutoVerifyCode singleton are released as well.
     */
    @Override
    public void onDestroy() {
        if (mCountDownTimerView != null) {
            mCountDownTimerView.cancel();
        }
        mImgCodeView.destroy();
        AutoVerifyCode.getInstance().release();
        super.onDestroy();
    }

    /**
     * Registers the provider's two callbacks once, from onViewCreated. They handle results for
     * both code sending and captcha images.
     */
    private void initListener() {
        loginProvider.setOnGetAuthcodeListener(new LoginProvider.onGetAuthcodeListener() {
            @Override
            public void onSucceed(String msg) {
                // Shows the server's message for longer when it sends one, otherwise a generic
                // success toast.
                if (!TextUtils.isEmpty(msg)) {
                    UIUtils.showToast(msg, Toast.LENGTH_LONG);
                } else {
                    UIUtils.showToast("获取成功");
                }

                // The old countdown is cancelled before a new one replaces it, so two timers never
                // drive btn_code at once.
                if (mCountDownTimerView != null) {
                    mCountDownTimerView.cancel();
                }
                mCountDownTimerView = new CountDownTimerView2(btn_code, 60000, 1000, mImgCodeView);
                mCountDownTimerView.setOnTickCallBack(onTickCallBack);
                mCountDownTimerView.start();

                // Moves focus to the code entry so the user can type the received code.
                editCode.editContainer.requestFocus();
                progressDialog.dismiss();
            }

            @Override
            public void onError(String errCode, String msg) {
                progressDialog.dismiss();
                // "V1027" reveals the captcha; "V1028" reveals it if still hidden and reports a
                // wrong captcha; any other code shows the server message.
                if ("V1027".equals(errCode)) {
                    mImgCodeView.setLocalVisible();
                    UIUtils.showToast("请输入图形验证码");
                } else if ("V1028".equals(errCode)) {
                    if (!mImgCodeView.isVisible()) {
                        mImgCodeView.setLocalVisible();
                    }
                    UIUtils.showToast("图形验证码错误,您可以点击图形验证码更新");
                } else {
                    UIUtils.showToast("获取失败:" + msg);
                }

                // Whenever the captcha is showing after a failure, a new image is fetched, which
                // replaces the image and its uniqueId.
                if (mImgCodeView.isVisible()) {
                    loginProvider.getImgCode(getContext());
                }
            }
        });

        loginProvider.setOnGetImgCodeListener(new LoginProvider.onGetImgCodeListener() {
            @Override
            public void onSucceed(String base64ImgCode, String uniqueId) {
                progressDialog.dismiss();
                // The image and mUniqueId change only if the base64 text decodes; otherwise the
                // previous image and id are kept.
                Bitmap imgFromBase64String = Utils.getImgFromBase64String(base64ImgCode);
                if (imgFromBase64String != null) {
                    mImgCodeView.setImgBitMap(imgFromBase64String);
                    mUniqueId = uniqueId;
                }
            }

            @Override
            public void onError(String errCode, String msg) {
                progressDialog.dismiss();
                UIUtils.showToast("获取图形验证码失败:" + msg);
            }
        });
    }


    /**
     * Sends the login request; pass holds the verification code. The account parameter is added
     * only when mAccount is non-empty, so the first attempt goes without it and a retry after
     * account selection includes it.
     */
    private void phoneLogin(String phone, String pass) {
        Map<String, String> params = new HashMap<>(16);
        String hostIp = NetUtil.getHostIp();
        params.put("imei", NetUtil.getAndroidId());
        params.put("clientVersion", SystemUtil.getVersionName());
        params.put("intranetIp", hostIp);
        // The server receives the number combined with its area prefix by UIUtils.getAreaPhone.
        params.put("phone", UIUtils.getAreaPhone(editPhone.getTitle(), phone));
        params.put("code", pass);
        if (!TextUtils.isEmpty(mAccount)) {
            params.put("account", mAccount);
        }
        // Issues a GET request to Constant.phoneLogin with the account headers; results come back
        // through the StringCallback below.
        OkHttpUtils.get()
                .url(Constant.phoneLogin)
                .params(params)
                .headers(ApiBase.getAccountHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // An unknown-host failure only shows a network toast. Other failures are
                        // also reported with the request parameters. Both paths record a failure
                        // statistic.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showToast("获取数据失败!");
                            LogManager.reportSystemError(params, e, Constant.phoneLogin);
                        }
                        umnegReportMap.clear();
                        umnegReportMap.put("status", "失败");
                        umnegReportMap.put("msg", "网络异常");
                        CountUtils.addAppCount(mContext, AppCountEnum.C10079, umnegReportMap);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // Status "0" is success: the token and the optional nickname and
                            // avatar are stored, then LoginMainActivity finishes the login with
                            // argument 2.
                            if ("0".equals(status)) {
                                String token = jsonObject.optJSONObject(DATA).optString("token");
                                SPUtils.put(UIUtils.getContext(), "token", token);
                                // The user object is optional; without it, only the token is
                                // saved.
                                JSONObject userObj = jsonObject.optJSONObject("data").optJSONObject("user");

                                if (userObj != null) {
                                    SPUtils.put(UIUtils.getContext(), "nick", userObj.optString("nickname"));
                                    SPUtils.put(UIUtils.getContext(), "icon", userObj.optString("headImg"));
                                }

                                CountUtils.addCount(mContext, CountEnum.C1011);
                                progressDialog.dismiss();
                                ((LoginMainActivity) getActivity()).LoginSuccessHandler(2);
                            } else if ("1010".equals(status)) {
                                progressDialog.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(mContext, SelectAccountActivity.class);
                                intent.putExtra(DATA, jsonObject.optJSONObject(DATA).toString());
                                startActivityForResult(intent, REQUESTCODE);
                            } else {
                                // Any other status shows the server message and records it as a
                                // failure statistic.
                                progressDialog.dismiss();
                                UIUtils.showToast(jsonObject.optString("msg"));
                                umnegReportMap.clear();
                                umnegReportMap.put("status", "失败");
                                umnegReportMap.put("msg", jsonObject.optString("msg"));
                                CountUtils.addAppCount(mContext, AppCountEnum.C10079, umnegReportMap);
                            }

                        } catch (Exception e) {
                            // Any exception while parsing, including a missing data object on
                            // success, ends here; it is reported together with the raw response.
                            progressDialog.dismiss();
                            LogManager.reportExceptionError(params, response, e, Constant.phoneLogin);
                            UIUtils.showSystemErorrToast();
                            umnegReportMap.clear();
                            umnegReportMap.put("status", "失败");
                            umnegReportMap.put("msg", "解析异常");
                            CountUtils.addAppCount(mContext, AppCountEnum.C10079, umnegReportMap);
                        }
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The area selector's result replaces the prefix title, which later feeds validation and
        // getAreaPhone.
        if (data != null && requestCode == Parameter.AREA_REQUEST_CODE && resultCode == Parameter.AREA_RESULT_CODE) {
            editPhone.setTitle(data.getStringExtra("natianal"));
        }
        // The account picked in SelectAccountActivity (result code 2): log in again with it.
        if (data != null && requestCode == REQUESTCODE && resultCode == 2) {
            // The dialog is shown again because phoneLogin's callbacks dismiss it on every
            // outcome.
            progressDialog.show();
            mAccount = data.getStringExtra("account");
            phoneLogin(mPhone, mCode);
        }
    }

    /**
     * Called by the code field's listener; the phone field uses its own listener in onViewCreated.
     */
    @Override
    public void isConform(boolean isConform) {
        conformInternal();
    }

    /**
     * Changes only the login button background. The click handler still validates on its own, so
     * the button stays clickable while it looks disabled. The captcha must also be valid, but only
     * while it is visible.
     */
    private void conformInternal() {
        boolean conformPhone = editPhone.getConform();
        boolean conformCode = editCode.getConform();
        if (mImgCodeView.isVisible()) {
            if (conformPhone && conformCode && mImgCodeView.getConform()) {
                btnLogin.setBackgroundResource(R.drawable.bg_login_regist_able);
            } else {
                btnLogin.setBackgroundResource(R.drawable.bg_login_regist_disable);
            }
        } else {
            if (conformPhone && conformCode) {
                btnLogin.setBackgroundResource(R.drawable.bg_login_regist_able);
            } else {
                btnLogin.setBackgroundResource(R.drawable.bg_login_regist_disable);
            }
        }
    }


    /**
     * The registration result arrives here after a code-button click. SMS auto-fill listening
     * starts for the code field, then the code is requested in the current mode with the captcha
     * entry and mUniqueId. The progress dialog stays up until a provider callback dismisses it.
     */
    @Override
    public void onSuccess(boolean mIsRigested) {
        this.mIsRigested = mIsRigested;
        CountUtils.addCount(mContext, CountEnum.C1012);
        Utils.listenForSmsCode(getActivity(), editCode.editContainer);
        loginProvider.getAuthCodeOrVoiceCode(!isSmsCode, UIUtils.getAreaPhone(editPhone.getTitle(), mPhone), this.mIsRigested ? 1 : 4, "phonelogintime", mImgCodeView.getInputImgCode(), mUniqueId);
    }

    @Override
    public void onFail(String msg) {
        progressDialog.dismiss();
        ToastUtils.showShort(msg);
    }
}
