/*
 * Binds a phone number to the account identified by the intent's ticket. The code button first
 * asks the presenter whether the number is registered. onSuccess then records the answer, shows
 * the password area for unregistered numbers and asks loginProvider for an SMS or voice code,
 * which restarts a 60-second countdown when it arrives. The finish button checks the phone, a
 * 4-digit code and, for unregistered numbers, a password, then posts to one of two bind endpoints
 * chosen by isWX. A status of "0" saves the returned token and shows a dialog that ends the screen
 * with RESULT_OK.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.talrinex.phone.base.BaseImmersiveActivity;
import com.talrinex.phone.connector.LoginProvider;
import com.talrinex.phone.core.account.presenter.CheckPhoneRigestPresenter;
import com.talrinex.phone.core.account.view.PhoneIsRigestView;
import com.talrinex.phone.customview.CountDownTimerView2;
import com.talrinex.phone.customview.EditEnum;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.ImgCodeView2;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Acts as the presenter's view for the registration check and as the conformity listener of the
 * code field; both paths end in confirmInternal.
 */
public class BindPhoneShotCutActivity extends BaseImmersiveActivity implements PhoneIsRigestView, ExpandEdittext2.InputConformListener {
    /**
     * Intent extra key, read in init with a default of false.
     */
    private static final String ISTHRIDFIRST = "isThridFirst";
    /**
     * Key of the intent extra whose value is sent unchanged as the "ticket" parameter of the bind
     * request.
     */
    public static final String TICKET_KET = "ticket";

    @BindView(R.id.edit_phone)
    public ExpandEdittext2 editPhone;//手机号
    @BindView(R.id.btn_code)
    public TextView btn_code;//获取验证码
    @BindView(R.id.edit_code)
    public ExpandEdittext2 editCode;//验证码的编辑框
    @BindView(R.id.edit_password)
    public ExpandEdittext2 editPassword;//密码编辑框
    @BindView(R.id.btn_login)
    public Button btnLogin;//登录和注册按钮
    @BindView(R.id.tv_notice_info)
    public TextView tvNoticeInfo;
    @BindView(R.id.get_voice_code)
    public TextView get_voice_code;
    @BindView(R.id.change_code)
    public TextView change_code;
    @BindView(R.id.change_code_layout)
    public LinearLayout change_code_layout;
    @BindView(R.id.voice_note_layout)
    public LinearLayout voice_note_layout;
    @BindView(R.id.msg_text)
    public TextView msg_text;
    @BindView(R.id.icon_sms)
    public ImageView icon_sms;
    @BindView(R.id.img_code_view)
    public ImgCodeView2 mImgCodeView;
    /**
     * True while SMS mode is selected, and kept in step with the UI by changeAuthCodeUi. onSuccess
     * passes its negation as the voice flag, so false here requests a voice code.
     */
    private boolean isSmsCode = true;

    /**
     * 倒计时的view
     */
    private CountDownTimerView2 mCountDownTimerView;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * Created and attached in init, before any click can reach checkPone.
     */
    private CheckPhoneRigestPresenter mCheckPhoneRigestPresenter;

    /**
     * 手机是否注册，已注册不需要用户设置密码；未注册显示密码框，需要用户设置密码
     */
    private boolean mIsRigested = true;
    /**
     * Id delivered with the most recently decoded image code and sent with every code request so
     * the server can pair it with the typed image code. It stays null until an image code loads.
     */
    private String mUniqueId;

    /**
     * One callback shared by every countdown timer. It is reattached to each replacement timer, so
     * the voice-note layout and code button keep receiving ticks.
     */
    private NormalOnTickCallBack onTickCallBack;
    /**
     * Bind ticket from the intent; may be null if the extra is absent.
     */
    private String mTicket;
    public static final String IS_WX = "is_wx";
    /**
     * Selects the bind endpoint in commit: true uses bingPhoneWX, false uses bingPhoneQQ. Defaults
     * to true when the extra is missing.
     */
    private boolean isWX = true;

    /**
     * Single provider shared with the image-code view. Its result listeners are installed in
     * initListener, so every code or image request is answered there.
     */
    LoginProvider loginProvider = new LoginProvider();
    private boolean isThridFirst;

    @Override
    public void init() {
        // Must be built before the timer at 127 because the timer is handed this callback.
        onTickCallBack = new NormalOnTickCallBack(voice_note_layout, btn_code);
        mTicket = getIntent().getStringExtra(TICKET_KET);
        isWX = getIntent().getBooleanExtra(IS_WX, true);
        isThridFirst = getIntent().getBooleanExtra(ISTHRIDFIRST,false);

        mCheckPhoneRigestPresenter = new CheckPhoneRigestPresenter(this);
        mCheckPhoneRigestPresenter.attachView(BindPhoneShotCutActivity.this);
        tvNoticeInfo.setVisibility(View.VISIBLE);
        // 60 * 1000 ms total with 1000 ms ticks gives 60 one-second ticks on btn_code.
        mCountDownTimerView = new CountDownTimerView2(btn_code, 60 * 1000, 1000, mImgCodeView);
        mCountDownTimerView.setOnTickCallBack(onTickCallBack);
        // INVISIBLE rather than GONE keeps the layout's space reserved until the tick callback
        // shows it.
        voice_note_layout.setVisibility(View.INVISIBLE);
        editPhone.setTitle("+86");
        editPhone.setInputModule(EditEnum.PHONE);
        editPhone.setHint("请输入手机号");
        // Enables the code button's timer only while the phone number passes the field's own
        // check, then recomputes the finish button's look.
        editPhone.setInputConformListener(new ExpandEdittext2.InputConformListener() {
            @Override
            public void isConform(boolean isConform) {
                if (isConform) {
                    if (mCountDownTimerView != null) {
                        mCountDownTimerView.setStatusEnabled(true);
                    }
                } else {
                    if (mCountDownTimerView != null) {
                        mCountDownTimerView.setStatusEnabled(false);
                    }
                }
                confirmInternal();
            }
        });
        editPassword.setInputModule(EditEnum.PASSWORD);
        editPassword.setHint("请设置6-15位密码");

        editCode.setInputModule(EditEnum.SMS_CODE);
        // The code field reports to this activity's isConform, which only refreshes the finish
        // button.
        editCode.setInputConformListener(this);
        editCode.setHint("请输入验证码");
        // Tapping the "+86" title opens the area picker; onActivityResult writes the chosen prefix
        // back into the title.
        editPhone.setOnTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectAreaActivity.class);
                startActivityForResult(intent, Parameter.AREA_REQUEST_CODE);
            }
        });
        // Listeners must be in place before the first request, since loginProvider delivers every
        // result through them.
        initListener();
        setTitle("绑定手机");
        btnLogin.setText("完成");

         // Hidden until the server demands an image code (V1027 or V1028 in onError).
         mImgCodeView.setVisibility(View.GONE);
         mImgCodeView.setLoginProvider(loginProvider);
    }

    private void initListener() {
        loginProvider.setOnGetAuthcodeListener(new LoginProvider.onGetAuthcodeListener() {
            /**
             * 获取验证码成功
             */
            @Override
            public void onSucceed(String msg) {
                // Prefers the server's message; an empty one falls back to a generic success
                // toast.
                if (!TextUtils.isEmpty(msg)) {
                    UIUtils.showToast(msg, Toast.LENGTH_LONG);
                } else {
                    UIUtils.showToast("获取成功");
                }


                // The old timer is cancelled before being replaced so that two timers never drive
                // btn_code at once.
                if (mCountDownTimerView != null) {
                    mCountDownTimerView.cancel();
                }
                mCountDownTimerView = new CountDownTimerView2(btn_code, 60 * 1000, 1000, mImgCodeView);
                mCountDownTimerView.setOnTickCallBack(onTickCallBack);
                mCountDownTimerView.start();
                progressDialog.dismiss();


                // Moves focus to the code field so the user can type the received code straight
                // away.
                editCode.editContainer.requestFocus();
            }

            /**
             * 获取验证码失败
             *
             * @param errorCode 错误码
             * @param msg       消息
             */
            @Override
            public void onError(String errorCode, String msg) {
                // V1027 reveals the image-code view; V1028 keeps it visible and tells the user the
                // typed image code was wrong.
                if ("V1027".equals(errorCode)) {
                    mImgCodeView.setLocalVisible();
                    UIUtils.showToast("请输入图形验证码");
                } else if ("V1028".equals(errorCode)) {
                    if (!mImgCodeView.isVisible()) {
                        mImgCodeView.setLocalVisible();
                    }
                    UIUtils.showToast("图形验证码错误,您可以点击图形验证码更新");
                } else {
                    UIUtils.showToast("获取失败:" + msg);
                }
                // Whenever the image view is showing after a failure, a fresh image is fetched.
                // Its new uniqueId replaces the old one through the image listener.
                if (mImgCodeView.isVisible()) {
                    loginProvider.getImgCode(BindPhoneShotCutActivity.this);
                }
                progressDialog.dismiss();
            }

        });
        loginProvider.setOnGetImgCodeListener(new LoginProvider.onGetImgCodeListener() {
            @Override
            public void onSucceed(String imgCode, String uniqueId) {
                // The uniqueId is stored only when the base64 image decodes, so the id always
                // matches the picture on screen.
                Bitmap bitmap = Utils.getImgFromBase64String(imgCode);
                if (bitmap != null) {
                    mImgCodeView.setImgBitMap(bitmap);
                    BindPhoneShotCutActivity.this.mUniqueId = uniqueId;
                }
            }

            @Override
            public void onError(String code, String msg) {
                progressDialog.dismiss();
                UIUtils.showToast("获取图形验证码失败:" + msg);
            }
        });
    }

    @OnClick({R.id.btn_code, R.id.btn_login, R.id.change_code, R.id.get_voice_code})
    public void click(View view) {

        switch (view.getId()) {

            // This path does not request a code directly. It runs the registration check, and
            // onSuccess sends the request using the phone field stored here.
            case R.id.btn_code:
                phone = editPhone.getText();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show(this, "手机号不能为空");
                    return;
                }
                // The 11-digit, leading-"1" rule applies only to the +86 prefix; other areas only
                // need a non-empty number.
                if ("+86".equals(editPhone.getTitle())) {
                    if (phone.length() != 11 || !phone.startsWith("1")) {
                        MyToast.show(this, "请输入正确的手机号码");
                        return;
                    }
                }
                progressDialog.show();
                // getAreaPhone joins the area title and the number into the form the server
                // receives.
                mCheckPhoneRigestPresenter.checkPone(UIUtils.getAreaPhone(editPhone.getTitle(), phone));
                break;
            case R.id.btn_login:

                String mPhone = editPhone.getText();
                String code = editCode.getText();

                if (TextUtils.isEmpty(mPhone)) {
                    MyToast.show(this, "手机号不能为空");
                    return;
                }
                if ("+86".equals(editPhone.getTitle())) {
                    if (mPhone.length() != 11 || !mPhone.startsWith("1")) {
                        MyToast.show(this, "请输入正确的手机号码");
                        return;
                    }
                }
                // Exactly 4 characters are required whatever the code field's own check says.
                if (editCode.getText().length() != 4) {
                    MyToast.show(this, "验证码位数为4位");
                    return;
                }

                // A password is needed only for unregistered numbers, as reported by the last
                // onSuccess; registered ones skip this check.
                if (!mIsRigested) {
                    if (editPassword.getText().length() < 6) {
                        MyToast.show(this, "密码长度不能少于6位");
                        return;
                    }
                }
                progressDialog.show();

                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS);
                // Sends the number without the area prefix; commit adds it again through
                // getAreaPhone.
                commit(mPhone, code);

                break;
            case R.id.change_code:
                // Flips between SMS and voice mode without sending anything.
                changeAuthCodeUi(!isSmsCode);
                break;
            // Voice path: unlike btn_code it skips the registration check, switches the UI to
            // voice mode and requests the code immediately.
            case R.id.get_voice_code:
                phone = editPhone.getText();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show(this, "手机号不能为空");
                    btn_code.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.text_bg));
                    return;
                }
                if ("+86".equals(editPhone.getTitle())) {
                    if (phone.length() != 11 || !phone.startsWith("1")) {
                        MyToast.show(this, "请输入正确的手机号码");
                        btn_code.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.text_bg));
                        return;
                    }
                }
                get_voice_code.setVisibility(View.GONE);
                msg_text.setVisibility(View.GONE);
                change_code.setVisibility(View.VISIBLE);
                change_code_layout.setVisibility(View.VISIBLE);
                changeAuthCodeUi(false);
                // When an image code is showing, no voice code is requested. A new image is
                // loaded, the typed image code is cleared and the timer is forced to its finished
                // state, so the user must solve the new image first.
                if (mImgCodeView.isVisible()) {
                    loginProvider.getImgCode(this);
                    mImgCodeView.clearInput();
                    if (mCountDownTimerView != null) {
                        mCountDownTimerView.cancel();
                        mCountDownTimerView.setStatusEnabled(true);
                        mCountDownTimerView.onFinish();
                    }
                } else {
                    // true selects a voice code; 5 and "5" are passed to the provider as they
                    // stand.
                    loginProvider.getAuthCodeOrVoiceCode(true, UIUtils.getAreaPhone(editPhone.getTitle(), phone), 5, "5", mImgCodeView.getInputImgCode(), mUniqueId);
                }
                break;

        }


    }

    /**
     * Tag 1 marks SMS mode and tag 2 voice mode. The button label is swapped only when it shows
     * the other mode's idle text, so a running countdown label is left untouched.
     */
    private void changeAuthCodeUi(boolean isSms) {
        isSmsCode = isSms;
        if (isSms) {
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
     * 选择国家码返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the picker's result code must match before the title is
        // replaced with the "natianal" extra.
        if (requestCode == Parameter.AREA_REQUEST_CODE && resultCode == Parameter.AREA_RESULT_CODE) {
            editPhone.setTitle(data.getStringExtra("natianal"));
        }
    }

    /**
     * Posts the bind request. Device id, client version and host IP always go with it, and a
     * hashed password is added only for unregistered numbers.
     */
    private void commit(final String mPhone, String verificCode) {

        // Records the time of this attempt in preferences under "phonelogintime".
        SPUtils.putLong(UIUtils.getContext(), "phonelogintime", System.currentTimeMillis());
        final Map<String, String> params = new HashMap<String, String>();
        String intranetIp = com.talrinex.phone.util.NetUtil.getHostIp();
        String androidId = NetUtil.getAndroidId();
        String clientVersion = SystemUtil.getVersionName();
        params.put("imei", androidId);
        params.put("clientVersion", clientVersion);
        params.put("intranetIp", intranetIp);
        if (!mIsRigested) {
            // The plain password is never sent; halfMd5AndBase64 of it is.
            String md5pwd = StringUtil.halfMd5AndBase64(editPassword.getText());
            params.put("password", md5pwd);
        }

        params.put("ticket", mTicket);

        params.put("phone", UIUtils.getAreaPhone(editPhone.getTitle(), mPhone));
        params.put("code", verificCode);

        String bindWXPhone = null;
        // The same params go to either endpoint, but failures are always reported under
        // Constant.bingPhone.
        if (isWX) {
            bindWXPhone = Constant.bingPhoneWX;
        } else {
            bindWXPhone = Constant.bingPhoneQQ;
            LogUtil.d("IS_QQ IS_QQ");
        }

        String url = bindWXPhone;
        OkHttpUtils.post().
                url(url)
                .params(params)
                .headers(ApiBase.getAccountHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unknown-host failures show a network toast and are not reported; every
                        // other failure is logged with the params.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {

                            UIUtils.showToast("获取数据失败!");
                            LogManager.reportSystemError(params, e, Constant.bingPhone);
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // The progress dialog is dismissed first, so every branch below, including
                        // parse failures, leaves it closed.
                        progressDialog.dismiss();
                        try {

                            final JSONObject jSONObject = new JSONObject(response);
                            final String status = jSONObject.optString("status");

                            // Status "0" means success; the token comes from the "data" object.
                            if ("0".equals(status)) {

                                JSONObject jsonObject2 = jSONObject.optJSONObject("data");
                                String tokenStr = jsonObject2.optString("token");

                                CountUtils.addCount(mContext, CountEnum.C1021);

                                // Stores the new token so later requests use the bound account.
                                SPUtils.put(UIUtils.getContext(), "token", tokenStr);
                                final View view = LayoutInflater.from(BindPhoneShotCutActivity.this).inflate(R.layout.bind_dialog, null);
                                AlertDialog mAlertDialog;
                                mAlertDialog = new AlertDialog.Builder(BindPhoneShotCutActivity.this).setView(view)
                                        .setCancelable(true)
                                        .create();
                                TextView tv_bind_one = (TextView) view.findViewById(R.id.tv_bind_one);
                                // Shows the saved nickname and the phone number in blue as the
                                // bound pair.
                                tv_bind_one.setText(Html.fromHtml("<font color='blue'>" + SPUtils.getNick() + "</font>" + "账号与<font color='blue'>" + mPhone + "</font>" + "账号已经绑定成功"));
                                Button bt_login_submit = (Button) view.findViewById(R.id.bt_login_submit);
                                bt_login_submit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mAlertDialog.dismiss();
                                        // RESULT_OK is set only from the dialog button, so a
                                        // caller sees success only after the user confirms.
                                        BindPhoneShotCutActivity.this.setResult(RESULT_OK);

                                        finish();
                                    }
                                });
                                mAlertDialog.show();


                            } else if (TextUtils.equals("6101", status)) {
                                // Status "6101" logs the user out instead of showing a message.
                                SystemHelp.logout(mContext);
                            } else {
                                // Any other status is reported together with the raw response, and
                                // the server's "msg" is shown.
                                LogManager.reportDataError(params, response, Constant.bingPhone);
                                UIUtils.showToast(jSONObject.optString("msg"));
                            }
                        } catch (Exception e) {

                            // Malformed JSON or a missing field lands here and is reported with
                            // the raw response.
                            LogManager.reportExceptionError(params, response, e, Constant.bingPhone);
                            UIUtils.showToast(UIUtils.getResourcesString(R.string.error_json));
                        }
                    }
                });

    }

    @Override
    public void isConform(boolean isConform) {
        // Only the finish button's look changes; the code field does not affect the timer.
        confirmInternal();
    }

    /***
     * 获取验证码 和登录按钮的检测输入效验
     */
    private void confirmInternal() {

        // The finish button looks enabled only when both phone and code pass their field checks.
        // This is purely visual: click still validates on its own.
        boolean conformPhone = editPhone.getConform();
        boolean conformCode = editCode.getConform();
        if (conformPhone && conformCode) {
            btnLogin.setBackgroundResource(R.drawable.bg_login_regist_able);
        } else {
            btnLogin.setBackgroundResource(R.drawable.bg_login_regist_disable);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown, releases the image view and unregisters the SMS listener before the
        // base teardown, so no callback touches destroyed views.
        if (mCountDownTimerView != null) {
            mCountDownTimerView.cancel();
        }
        mImgCodeView.destroy();
        Utils.releaseSmsCodeListener();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone_shotcut;
    }

    @Override
    public void onSuccess(boolean isRigested) {
        // Stored for the btn_login and commit checks. Unregistered numbers reveal llayout_more,
        // which holds the password field.
        mIsRigested = isRigested;
        //手机账号是否绑定（注册）
        if (!mIsRigested) {
            findViewById(R.id.llayout_more).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llayout_more).setVisibility(View.GONE);
        }
        // Starts listening for an incoming SMS code that fills editCode; onDestroy releases this
        // listener.
        Utils.listenForSmsCode(this, editCode.editContainer);
        CountUtils.addCount(mContext, CountEnum.C1020);

            // Requests an SMS or voice code for the checked number according to the current mode,
            // passing any typed image code and its uniqueId.
            loginProvider.getAuthCodeOrVoiceCode(!isSmsCode,UIUtils.getAreaPhone(editPhone.getTitle(), phone),5,"5",mImgCodeView.getInputImgCode(),mUniqueId);

    }

    @Override
    public void onFail(String msg) {
        // Check failures close the progress dialog and show the presenter's message; no code is
        // requested.
        progressDialog.dismiss();
        ToastUtils.showShort(msg);
    }

}
