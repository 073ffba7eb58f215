/*
 * Binds a phone number to the current account. The user enters a number and asks for an SMS or
 * voice code through LoginProvider, then types the four-digit code, and both are posted to the
 * bind endpoint. The callbacks registered in initListener start the countdown on the code button,
 * show and refresh the image captcha, and close the progress dialog that click opens before each
 * request. isSmsCode holds the channel for the next request, and mUniqueId carries the captcha id
 * from the image-code callback into later code requests. init must run before any click, because
 * it builds the countdown view and registers the listeners that click relies on.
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

import com.renlerio.common.config.Constant;
import com.renlerio.common.config.Parameter;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.base.BaseImmersiveActivity;
import com.talrinex.phone.connector.LoginProvider;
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
 * Implements InputConformListener so that validity changes in the code field reach conformInternal
 * through isConform.
 */
public class BindPhoneActivity extends BaseImmersiveActivity implements ExpandEdittext2.InputConformListener {


    /**
     * Intent extra keys. start writes all three, and init reads TOKEN and ISTHRIDFIRST.
     */
    private static final String OLDUSER = "oldUser";
    private static final String TOKEN = "token";
    private static final String ISTHRIDFIRST = "isThridFirst";

    /**
     * One provider is shared with mImgCodeView through setLoginProvider in init. Its listeners are
     * set once in initListener, so all its code and captcha results arrive there.
     */
    LoginProvider loginProvider = new LoginProvider();
    @BindView(R.id.edit_phone)
    public ExpandEdittext2 editPhone;
    @BindView(R.id.edit_code)
    public ExpandEdittext2 editCode;
    @BindView(R.id.btn_login)
    public Button btnLogin;
    @BindView(R.id.voice_note_layout)
    public LinearLayout voice_note_layout;
    @BindView(R.id.get_voice_code)
    public TextView get_voice_code;
    @BindView(R.id.change_code)
    public TextView change_code;
    @BindView(R.id.msg_text)
    public TextView msg_text;
    @BindView(R.id.change_code_layout)
    public LinearLayout change_code_layout;
    @BindView(R.id.icon_sms)
    public ImageView icon_sms;
    @BindView(R.id.btn_code)
    public TextView btn_code;
    @BindView(R.id.img_code_view)
    public ImgCodeView2 mImgCodeView;
    @BindView(R.id.tv_notice_info)
    public TextView tvNoticeInfo;
    /**
     * Starts as SMS. changeAuthCodeUi updates it, and the btn_code branch passes its negation as
     * the voice flag.
     */
    private boolean isSmsCode = true;

    private String phone;

    /**
     * Replaced by a new instance after each successful code request. The old one is cancelled
     * first, so two timers never tick the same button.
     */
    private CountDownTimerView2 mCountDownTimerView;
    /**
     * Overwritten in init with the TOKEN extra, which is null when the launching intent does not
     * carry it.
     */
    private String token = "token";
    private boolean isThridFirst;
    /**
     * Stays null until an image captcha has been decoded. After that it goes with every code
     * request, paired with the captcha the user typed.
     */
    private String mUniqueId;
    private NormalOnTickCallBack onTickCallBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone_new;
    }

    @Override
    public void init() {

        // Needs the bound voice_note_layout and btn_code, which are null at field initialisation,
        // so it is built here. Every timer instance created later reuses it.
        onTickCallBack = new NormalOnTickCallBack(voice_note_layout, btn_code);

        token = getIntent().getStringExtra(TOKEN);
        isThridFirst = getIntent().getBooleanExtra(ISTHRIDFIRST, false);
        tvNoticeInfo.setVisibility(View.VISIBLE);

        // Total 1 * 60 * 1000 = 60000 ms with 1000 ms ticks, so 60 ticks. This first instance is
        // not started; it only enables or disables the button until a code request succeeds.
        mCountDownTimerView = new CountDownTimerView2(btn_code, 1 * 60 * 1000, 1000, mImgCodeView);
        //设置获取验证码按钮倒计时秒数文本
        mCountDownTimerView.setOnTickCallBack(onTickCallBack);
        //默认进入界面选中的为短信验证码
        voice_note_layout.setVisibility(View.INVISIBLE);

                // "+86" is the default area code. The 11-digit check in click applies only while
                // the title equals it, and onActivityResult can replace it.
                editPhone.setTitle("+86");
                editPhone.setInputModule(EditEnum.PHONE);
                editPhone.setHint("请输入手机号");
                // Phone validity turns the code button on or off through the countdown view. It
                // then recomputes the login button background from both fields.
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
                        conformInternal();
                    }
                });
                editCode.setInputModule(EditEnum.SMS_CODE);
                // The code field reports to the activity itself, whose isConform only recomputes
                // the login button.
                editCode.setInputConformListener(this);
                editCode.setHint("请输入验证码");
                //国家区号的点击事件
                editPhone.setOnTitleClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen area comes back through onActivityResult, which replaces this
                        // title.
                        startActivityForResult(new Intent(mContext, SelectAreaActivity.class), Parameter.AREA_REQUEST_CODE);
                    }
                });
                // Registers the provider callbacks before any request can be sent from click.
                initListener();
                setTitle("修改绑定手机号");
                btnLogin.setText("完成");
                // The captcha stays hidden until an error reply reveals it in onError.
                mImgCodeView.setVisibility(View.GONE);
                mImgCodeView.setLoginProvider(loginProvider);


    }


    private void initListener() {
        // On success: show the message, restart a fresh 60-second countdown, close the dialog, and
        // move focus to the code field. On error: possibly reveal the captcha, toast, and refetch
        // the image.
        loginProvider.setOnGetAuthcodeListener(new LoginProvider.onGetAuthcodeListener() {

            @Override
            public void onSucceed(String msg) {
                // The server message is shown with the long duration when present; otherwise a
                // generic success toast appears.
                if (!TextUtils.isEmpty(msg)) {
                    UIUtils.showToast(msg, Toast.LENGTH_LONG);
                } else {
                    UIUtils.showToast("获取成功");
                }

                // The running timer is cancelled before a new one is built, so the button text is
                // driven by one countdown only.
                if (mCountDownTimerView != null) {
                    mCountDownTimerView.cancel();
                }
                mCountDownTimerView = new CountDownTimerView2(btn_code, 1 * 60 * 1000, 1000, mImgCodeView);
                //设置获取验证码按钮倒计时秒数文本
                mCountDownTimerView.setOnTickCallBack(onTickCallBack);
                mCountDownTimerView.start();
                // progressDialog comes from the base activity and was shown in click before the
                // request.
                progressDialog.dismiss();
                editCode.editContainer.requestFocus();


            }

            @Override
            public void onError(String errorCode, String message) {
                // "V1027" reveals the captcha and asks for it. "V1028" keeps it shown and reports
                // a wrong captcha. Any other code shows the server message.
                if ("V1027".equals(errorCode)) {
                    //显示图形验证码
                    mImgCodeView.setLocalVisible();
                    UIUtils.showToast("请输入图形验证码");
                } else if ("V1028".equals(errorCode)) {
                    if (!mImgCodeView.isVisible()) {
                        mImgCodeView.setLocalVisible();
                    }
                    UIUtils.showToast("图形验证码错误,您可以点击图形验证码更新");
                } else {
                    UIUtils.showToast("获取失败:" + message);

                }
                progressDialog.dismiss();
                // Whenever the captcha view reports visible after an error, a new image is
                // fetched. Each retry therefore needs a fresh captcha, and a just-revealed view
                // gets its first image.
                if (mImgCodeView.isVisible()) {
                    loginProvider.getImgCode(BindPhoneActivity.this);
                }
            }
        });

        /**
         * 获取图形验证码
         */
        loginProvider.setOnGetImgCodeListener(new LoginProvider.onGetImgCodeListener() {

            @Override
            public void onSucceed(String imageCode, String uniqueId) {
                // If decoding fails, neither the image nor mUniqueId changes. The id therefore
                // stays paired with the image still shown.
                Bitmap imgFromBase64String = Utils.getImgFromBase64String(imageCode);
                if (imgFromBase64String != null) {
                    mImgCodeView.setImgBitMap(imgFromBase64String);
                    mUniqueId = uniqueId;
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // Closed here too, because an image fetch can follow a code request while the
                // dialog is still open.
                progressDialog.dismiss();
                UIUtils.showToast("获取图形验证码失败:" + message);
            }
        });
    }

    /**
     * Static launcher. It also stores isOldUser under OLDUSER.
     */
    public static void start(Context from, String token, boolean isOldUser, boolean isThridFirst) {
        Intent intent = new Intent();
        intent.putExtra(TOKEN, token);
        intent.putExtra(OLDUSER, isOldUser);
        intent.putExtra(ISTHRIDFIRST, isThridFirst);
        intent.setClass(from, BindPhoneActivity.class);
        from.startActivity(intent);
    }


    /**
     * 改变认证码 的 一大堆UI 切换
     *
     * @param isSms true 短信验证码
     */
    private void changeAuthCodeUi(boolean isSms) {
        // The tag on btn_code is 1 for SMS and 2 for voice. The label is swapped only when it
        // shows the other channel's idle text, so countdown text is left alone; for example,
        // "获取短信验证码" becomes "获取语音验证码" when switching to voice.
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
     * 控件的点击事件
     */
    @OnClick({R.id.btn_code, R.id.btn_login, R.id.get_voice_code, R.id.change_code, R.id.tv_next})
    public void click(View v) {
        // Handles the five bound views. Three branches share the phone check: empty input is
        // rejected, and under +86 the number needs exactly 11 characters starting with "1", so a
        // 10-character entry fails on length.
        switch (v.getId()) {
            case R.id.tv_next:
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;
            case R.id.btn_code:
                // Stored in the field, unlike the btn_login branch, which uses a local copy.
                phone = editPhone.getText();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show(this, "手机号不能为空");
                    return;
                }
                if ("+86".equals(editPhone.getTitle())) {
                    if (phone.length() != 11 || !phone.startsWith("1")) {
                        MyToast.show(this, "请输入正确的手机号码");
                        return;
                    }
                }
                //加载框的显示
                progressDialog.show();

                // Records a counter event before each request.
                CountUtils.addCount(mContext, CountEnum.C1020);
                // !isSmsCode is true when voice is selected. The number is sent with its area
                // prefix, together with the typed captcha and mUniqueId.
                loginProvider.getAuthCodeOrVoiceCode(!isSmsCode, UIUtils.getAreaPhone(editPhone.getTitle(), phone), 3, "3", mImgCodeView.getInputImgCode(), mUniqueId);
                // Starts watching for an incoming SMS code aimed at the code field. onDestroy
                // releases this.
                Utils.listenForSmsCode(this, editCode.editContainer);
                break;
            case R.id.btn_login: {

                String phone = editPhone.getText();
                String code = editCode.getText();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show(this, "手机号不能为空");
                    return;
                }
                if ("+86".equals(editPhone.getTitle())) {
                    if (phone.length() != 11 || !phone.startsWith("1")) {
                        MyToast.show(this, "请输入正确的手机号码");
                        return;
                    }
                }
                // Exactly four characters are required; "123" and "12345" are both rejected.
                if (editCode.getText().length() != 4) {
                    MyToast.show(this, "验证码位数为4位");
                    return;
                } else {
                    progressDialog.show();
                    // Hides the keyboard before posting, so the result dialog is not covered.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    commit(phone, code);
                }

                break;
            }
            case R.id.get_voice_code:
                phone = editPhone.getText();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show(this, "手机号不能为空");
                    // Invalid input also recolours the code button text.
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
                // Swaps the hint row for the channel-switch row and selects voice.
                get_voice_code.setVisibility(View.GONE);
                msg_text.setVisibility(View.GONE);
                change_code.setVisibility(View.VISIBLE);
                change_code_layout.setVisibility(View.VISIBLE);

                //切换ui
                changeAuthCodeUi(false);

                //需要图形验证码时先刷新图形验证码, 否则直接获取语音验证码
                if (mImgCodeView.isVisible()) {
                    // With the captcha shown, no voice request is sent yet. A new image is
                    // fetched, the input cleared, and the timer reset to idle through cancel,
                    // enable and onFinish. The next btn_code press then asks for voice, since
                    // isSmsCode is now false.
                    loginProvider.getImgCode(this);
                    mImgCodeView.clearInput();
                    if (mCountDownTimerView != null) {
                        mCountDownTimerView.cancel();
                        mCountDownTimerView.setStatusEnabled(true);
                        mCountDownTimerView.onFinish();
                    }
                } else {
                    // Without a captcha, the voice request goes out at once, with the voice flag
                    // fixed to true.
                    loginProvider.getAuthCodeOrVoiceCode(true, UIUtils.getAreaPhone(editPhone.getTitle(), phone), 3, "3", mImgCodeView.getInputImgCode(), mUniqueId);
                }

                break;
            case R.id.change_code:
                // Toggles between SMS and voice without sending anything.
                changeAuthCodeUi(!isSmsCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the area screen with its own result code replaces the title, read
        // from the "natianal" extra.
        if (requestCode == Parameter.AREA_REQUEST_CODE && resultCode == Parameter.AREA_RESULT_CODE) {
            editPhone.setTitle(data.getStringExtra("natianal"));
        }
    }

    /**
     * Records the current time, then posts the area-prefixed phone, the code and device details,
     * using the logout headers. phone is final because the success dialog shows it.
     */
    private void commit(final String phone, String code) {
        SPUtils.putLong(UIUtils.getContext(), "phonelogintime", System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        String hostIp = NetUtil.getHostIp();
        String androidId = NetUtil.getAndroidId();
        String versionName = SystemUtil.getVersionName();

        //设备标识
        params.put("imei", androidId);
        params.put("clientVersion", versionName);
        params.put("intranetIp", hostIp);
        // Uses the same area-prefixed form as the code requests, so the server sees the same
        // number the code was sent to.
        params.put("phone", UIUtils.getAreaPhone(editPhone.getTitle(), phone));
        params.put("code", code);

        // Logs only whether a stored token exists, not its value.
        LogUtil.d("token set: " + !TextUtils.isEmpty(SPUtils.getToken()));
        OkHttpUtils.post()
                .url(Constant.bingPhone)
                .params(params)
                .headers(ApiBase.getLogoutHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An unresolved host only shows a network toast. Other failures are also
                        // reported with the request params.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showToast("获取数据失败!");
                            LogManager.reportSystemError(params, e, Constant.bingPhone);
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog closes before parsing, so it closes for every reply,
                        // including unparseable ones.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // Status "0" is success: count the event and show a dialog naming the
                            // stored nick and the phone. Its button closes both the dialog and
                            // this screen. "6101" logs out. Any other status is reported and its
                            // "msg" shown.
                            if ("0".equals(status)) {
                                CountUtils.addCount(mContext, CountEnum.C1021);
                                View dialogView = LayoutInflater.from(BindPhoneActivity.this).inflate(R.layout.bind_dialog, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(BindPhoneActivity.this).setView(dialogView).setCancelable(true);
                                final AlertDialog dialogs = builder.create();
                                TextView textView = (TextView) dialogView.findViewById(R.id.tv_bind_one);
                                textView.setText(Html.fromHtml("<font color='blue'>" + SPUtils.getNick() + "</font>" + "账号与" + "<font color='blue'>" + phone + "</font>" + "账号已经绑定成功"));
                                Button bt1 = (Button) dialogView.findViewById(R.id.bt_login_submit);
                                bt1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogs.dismiss();
                                        finish();
                                    }
                                });
                                dialogs.show();
                            } else if ("6101".equals(status)) {
                                SystemHelp.logout(mContext);
                            } else {
                                LogManager.reportDataError(params, response, Constant.bingPhone);
                                UIUtils.showToast(jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            // A body that is not valid JSON lands here and is reported with the
                            // raw response.
                            LogManager.reportExceptionError(params, response, e, Constant.bingPhone);
                            UIUtils.showToast(UIUtils.getResourcesString(R.string.error_json));
                        }

                    }

                });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void isConform(boolean isConform) {
        // The flag is ignored; both fields are re-read so the result never depends on which field
        // changed.
        conformInternal();
    }

    private void conformInternal() {
        // Only the background changes, and the button stays clickable, which is why the btn_login
        // branch validates again.
        boolean phoneResult = editPhone.getConform();
        boolean codeResult = editCode.getConform();
        if (phoneResult && codeResult) {
            btnLogin.setBackgroundResource(R.drawable.bg_login_regist_able);
        } else {
            btnLogin.setBackgroundResource(R.drawable.bg_login_regist_disable);
        }

    }


    @Override
    protected void onDestroy() {
        // Cancels the timer so no tick touches views after destruction, and releases the SMS
        // listener started in the btn_code branch.
        if (mCountDownTimerView != null) {
            mCountDownTimerView.cancel();
        }
        mImgCodeView.destroy();
        Utils.releaseSmsCodeListener();
        super.onDestroy();
    }


}
