/*
 * Drives the password-reset screen, where the user enters a phone number, requests an SMS or voice
 * verification code, types that code and a new password, and submits them. init wires the three
 * input fields, the 60-second resend countdown and the LoginProvider callbacks. click checks the
 * input and then either asks loginProvider for a code or calls next, which posts the reset
 * request. A picture captcha stays hidden until a code request fails with a captcha error; after
 * that, each request carries its typed text and the mUniqueId saved from the last decoded image.
 * On success the stored preferences are cleared and a sticky logout event is posted before the
 * screen closes.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.renlerio.common.config.Constant;
import com.renlerio.common.config.Parameter;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.connector.LoginProvider;
import com.talrinex.phone.customview.CountDownTimerView2;
import com.talrinex.phone.customview.EditEnum;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.customview.ImgCodeView2;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Description 类描述 :忘记密码
 */
public class ForgetPassActivity extends BaseActivity implements ExpandEdittext2.InputConformListener {

    //**********************************view****************************** S

    @BindView(R.id.edit_phone)
    public ExpandEdittext2 editPhone;//手机
    @BindView(R.id.edit_code)
    public ExpandEdittext2 editCode;//验证码
    @BindView(R.id.edit_password)
    public ExpandEdittext2 editPassword;//密码
    @BindView(R.id.img_code_view)
    public ImgCodeView2 mImgCodeView;

    @BindView(R.id.btn_login)
    public Button btnLogin;//登录按钮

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
    public TextView btn_code;//获取验证码按钮
    @BindView(R.id.llayout_more)
    public LinearLayout llayoutMore;//底部
    @BindView(R.id.llayout_top)
    public LinearLayout llayoutTop;//界面头部
    //**********************************view*******************************E


    private NormalOnTickCallBack onTickCallBack;//倒计时回调
    /**
     * Counts 60000 ms in 1000 ms ticks. It is replaced by a new instance after each successful
     * code request, so always reach it through this field rather than a saved reference.
     */
    private CountDownTimerView2 mCountDownTimerView;//验证码倒计时

    private String account;
    /**
     * Passed negated as the voice flag to getAuthCodeOrVoiceCode. Only changeAuthCodeUi sets it.
     */
    private boolean isSmsCode = true;//用来标识是短信验证码还是语音验证码
    /**
     * Reused for every failure report of the reset request and cleared before each fill, so
     * entries from an earlier failure never carry over.
     */
    private HashMap umnegReportMap = new HashMap();

    @Override
    public void init() {
        // One callback is shared by the first timer and every replacement, so each tick updates
        // voice_note_layout and btn_code the same way.
        onTickCallBack = new NormalOnTickCallBack(voice_note_layout, btn_code);
        // This first timer is not started here and gets no captcha view. Until a code request
        // succeeds, it only lets the phone listener enable or disable btn_code.
        mCountDownTimerView = new CountDownTimerView2(btn_code, 60000, 1000,null);
        mCountDownTimerView.setOnTickCallBack(onTickCallBack);
        // INVISIBLE keeps the layout space, so the other rows do not shift.
        voice_note_layout.setVisibility(View.INVISIBLE);
        editPhone.setTitle("+86");
        editPhone.setInputModule(EditEnum.PHONE);
        // A valid phone number enables the code button through the timer and an invalid one
        // disables it. Either way the reset button background is then recomputed.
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
        // The code and password fields report to the activity's own isConform, which only
        // recomputes the reset button background.
        editCode.setInputConformListener(this);
        editCode.setHint("请输入验证码");
        editPassword.setInputModule(EditEnum.PASSWORD);
        editPassword.setEnabled(false);
        editPassword.setInputConformListener(this);
        editPassword.setHint("请设置6-15位密码");
        // The chosen area code comes back through onActivityResult as the new title. Any title
        // other than +86 skips the 11-digit checks in click.
        editPhone.setOnTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPassActivity.this, SelectAreaActivity.class);
                startActivityForResult(intent, Parameter.AREA_REQUEST_CODE);
            }
        });
        initListener();//网络请求回调监听

        CountUtils.addCount(mContext, CountEnum.C1018);//计数，忘记密码时

        setTitle("忘记密码");
        llayoutTop.setVisibility(View.VISIBLE);//头部
        llayoutMore.setVisibility(View.VISIBLE);//底部
        btnLogin.setText("重置密码");//登陆按钮文字
        // Hidden until a code request fails with V1027 or V1028. It gets the same provider whose
        // listeners initListener registers.
        mImgCodeView.setVisibility(View.GONE);
        mImgCodeView.setLoginProvider(loginProvider);
    }

    /**
     * The provider reports results only through these two listeners, so they must be set before
     * any code or captcha request.
     */
    private void initListener() {
        loginProvider.setOnGetAuthcodeListener(new LoginProvider.onGetAuthcodeListener() {
            @Override
            public void onSucceed(String data) {
                // A non-empty server message is shown in a long toast; otherwise a default success
                // text is shown.
                if (!TextUtils.isEmpty(data)) {
                    UIUtils.showToast(data, Toast.LENGTH_LONG);
                } else {
                    UIUtils.showToast("获取成功");
                }
                //获取验证码成功后，开启倒计时
                if (mCountDownTimerView != null) {
                    // The old countdown is cancelled before it is replaced, so two timers never
                    // drive btn_code at once.
                    mCountDownTimerView.cancel();
                }
                mCountDownTimerView = new CountDownTimerView2(btn_code, 60000, 1000,mImgCodeView);
                mCountDownTimerView.setOnTickCallBack(onTickCallBack);
                mCountDownTimerView.start();

                // Moves focus to the code input so the user can type the code straight away.
                editCode.editContainer.requestFocus();


            }

            @Override
            public void onError(String errcode, String errMsg) {
                if ("V1027".equals(errcode)) {//"V1027"表示 要求输入图形验证码
                    mImgCodeView.setLocalVisible();
                    UIUtils.showToast("请输入图形验证码");
                } else if ("V1028".equals(errcode)) {//"V1028"表示 图形验证码错误
                    // Shows the captcha only when it is hidden. A view that is already shown keeps
                    // its state and just gets a new image below.
                    if (!mImgCodeView.isVisible()) {
                        mImgCodeView.setLocalVisible();
                    }
                    UIUtils.showToast("图形验证码错误,您可以点击图形验证码更新");
                } else {
                    UIUtils.showToast("获取失败:" + errMsg);
                }

                // After any error while the captcha is showing, a fresh image is fetched, so the
                // next request pairs new typed text with a new mUniqueId. For example, V1028 shows
                // the view, shows a toast, then loads a new picture.
                if (mImgCodeView.isVisible()) {
                    //获取图形验证码
                    loginProvider.getImgCode(ForgetPassActivity.this);
                }
            }
        });
        loginProvider.setOnGetImgCodeListener(new LoginProvider.onGetImgCodeListener() {
            @Override
            public void onSucceed(String imgCodeBean, String unique_id) {
                // If decoding returns null, the old image and mUniqueId are both kept, so the id
                // still matches the picture on screen.
                Bitmap bitMap = Utils.getImgFromBase64String(imgCodeBean);
                if (bitMap!=null){
                    mImgCodeView.setImgBitMap(bitMap);
                    //保存图形验证的标识uniqueId
                    mUniqueId = unique_id;
                }
            }

            @Override
            public void onError(String errcode, String errMsg) {
                progressDialog.dismiss();
                UIUtils.showToast("获取图形验证码失败:" + errMsg);
            }
        });

    }


    /**
     * Starts this screen from any Context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPassActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 修改验证码状态的UI，
     */
    private void changeAuthCodeUi(boolean b) {
        // The tag is 1 for SMS and 2 for voice. btn_code's label is rewritten only when it shows
        // the other mode's idle prompt, so countdown text already on the button is left alone.
        isSmsCode = b;
        if (isSmsCode) {//如果是短信验证码
            btn_code.setTag(1);
            change_code.setText("语音验证");
            if ("获取语音验证码".equals(btn_code.getText().toString())){//如果是获取语音验证按钮，那么变成获取短信验证码，点击按钮，获取到的是短信验证码
                btn_code.setText("获取短信验证码");
            }
            icon_sms.setImageResource(R.mipmap.icon_sms_send);
        }else {
            btn_code.setTag(2);
            change_code.setText("短信验证");
            if ("获取短信验证码".equals(btn_code.getText().toString())){//如果是获取短信验证按钮，那么变成获取语音验证码，点击按钮，获取到的是语音验证码
                btn_code.setText("获取语音验证码");
            }
            icon_sms.setImageResource(R.mipmap.icon_voice_send);
        }
    }

    @OnClick({R.id.btn_login, R.id.btn_code, R.id.iv_back, R.id.get_voice_code, R.id.change_code})
    public void click(View view) {
        // Read once for the length checks. The reset branch reads the field again.
        String phone = editPhone.getText();
        switch (view.getId()) {
            //获取验证码
            case R.id.btn_code:
                // With +86 a number must be 11 characters long and start with 1, so 13800138000
                // passes and 23800138000 fails. Any other area only has to be non-empty.
                if (TextUtils.isEmpty(editPhone.getText())) {
                    MyToast.show(this, "手机号码不能为空");
                    return;
                } else {
                    if ("+86".equals(editPhone.getTitle())) {
                        if (phone.length() != 11 || !phone.startsWith("1")) {
                            MyToast.show(this, "请输入正确的手机号码");
                            return;
                        }
                    }
                }
                // The first argument asks for a voice code when the SMS mode is off. The captcha
                // text and mUniqueId are sent even while the captcha is hidden.
                loginProvider.getAuthCodeOrVoiceCode(!isSmsCode, UIUtils.getAreaPhone(editPhone.getTitle(),phone), 2,
                        "phoneforgettime",
                        mImgCodeView.getInputImgCode(),
                        mUniqueId);
                // Watches for an incoming SMS code for the code field. onDestroy releases this
                // listener.
                Utils.listenForSmsCode(this,editCode.editContainer);

                break;
            /*重置密码*/
            case R.id.btn_login:
                if (TextUtils.isEmpty(editPhone.getText())) {
                    MyToast.show(this, "手机号码不能为空");
                    return;
                } else {
                    if ("+86".equals(editPhone.getTitle())) {
                        // Validity is checked again here, because the reset button stays clickable
                        // whatever its background shows.
                        if (!StringUtil.checkPhone(editPhone.getText())) {
                            MyToast.show(this, "请输入正确的手机号码");
                            return;
                        }
                    }
                }
                // Both fields are re-read at tap time. The code is checked first, so with both
                // invalid only the code toast appears.
                boolean code = editCode.getConform();
                boolean pass = editPassword.getConform();
                if (!code) {
                    MyToast.show(this, "验证码位数需为4位");
                    return;
                }
                if (!pass) {
                    MyToast.show(this, "密码长度需为6到15位");
                    return;
                }
                next();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.change_code:
                // Flips between SMS and voice mode without sending a request.
                changeAuthCodeUi(!isSmsCode);
                break;
            // Hides the voice prompt, shows the SMS/voice toggle and switches to voice mode before
            // any request.
            case R.id.get_voice_code://获取语音验证码
                if (TextUtils.isEmpty(editPhone.getText())) {
                    MyToast.show(this, "手机号码不能为空");
                    // On an invalid number the code button text is recoloured with text_bg before
                    // returning.
                    btn_code.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.text_bg));
                    return;
                } else {
                    if ("+86".equals(editPhone.getTitle())) {
                        if (phone.length() != 11 || !phone.startsWith("1")) {
                            MyToast.show(this, "请输入正确的手机号码");
                            btn_code.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.text_bg));
                            return;
                        }
                    }
                }

                get_voice_code.setVisibility(View.GONE);
                msg_text.setVisibility(View.GONE);

                change_code.setVisibility(View.VISIBLE);
                change_code_layout.setVisibility(View.VISIBLE);
                changeAuthCodeUi(false);

                // While a captcha is showing, no request is sent. A new image is loaded, the old
                // input is cleared and the timer is forced to its finished, enabled state, so the
                // user retypes the captcha and taps btn_code.
                if (mImgCodeView.isVisible()) {
                    loginProvider.getImgCode(this);
                    mImgCodeView.clearInput();

                    if (mCountDownTimerView != null){
                        mCountDownTimerView.cancel();
                        mCountDownTimerView.setStatusEnabled(true);
                        mCountDownTimerView.onFinish();
                    }

                } else {
                    // Without a captcha, a voice code is requested directly with the same
                    // parameters as btn_code.
                    loginProvider.getAuthCodeOrVoiceCode(true, UIUtils.getAreaPhone(editPhone.getTitle(),phone), 2, "phoneforgettime",
                            mImgCodeView.getInputImgCode(),
                            mUniqueId);
                }


                break;

        }
    }

    //跟上层提交修改密码
    private void next() {
        // The dialog is dismissed in both network callbacks, including when parsing fails.
        progressDialog.show();
        final Map<String, String> params = new HashMap<>();
        String androidId = NetUtil.getAndroidId();
        String localIpAddress = NetUtil.getHostIp();
        String clientVersion = SystemUtil.getVersionName();
        params.put("imei", androidId);
        params.put("clientVersion", clientVersion);
        params.put("intranetIp", localIpAddress);
        params.put("phone", UIUtils.getAreaPhone(editPhone.getTitle(),editPhone.getText()));// 填写的手机号
        // Only the halfMd5AndBase64 digest of the password leaves the device.
        params.put("password", StringUtil.halfMd5AndBase64(editPassword.getText()));// 密码摘要
        params.put("code", editCode.getText());// 验证码

        // 上报错误日志时不带密码
        final Map<String, String> logParams = new HashMap<>(params);
        // The copy is made after every field is filled, so logs still hold the phone, code and
        // device data.
        logParams.remove("password");

        // Posts with the account headers from ApiBase. Both outcomes finish in the callback below.
        OkHttpUtils.post().url(Constant.updatePassword).headers(ApiBase.getAccountHeader()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                // An unknown host gets a network toast and no system error report; every other
                // failure is reported. Analytics records the same "网络异常" message in both cases.
                if (e instanceof UnknownHostException) {
                    UIUtils.showToast("网络异常");
                } else {
                    UIUtils.showToast("服务器异常!");
                    LogManager.reportSystemError(logParams, e, Constant.updatePassword);
                }
                umnegReportMap.clear();
                umnegReportMap.put("status", "失败");
                umnegReportMap.put("msg", "网络异常");
                CountUtils.addAppCount(mContext, AppCountEnum.C10080, umnegReportMap);
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // Only status "0" counts as success. optString gives an empty string for a
                    // missing key, so such a response takes the failure branch.
                    if ("0".equals(status)) {
                        // The preferences are cleared before the sticky LOGOUT event is posted.
                        // Because the event is sticky, subscribers that register later still
                        // receive it.
                        SPUtils.clear(UIUtils.getContext());// 清除用户所有SP数据
                        CountUtils.addCount(mContext, CountEnum.C1019);
                        UIUtils.showToast("密码修改成功,请用新密码登录");
                        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.LOGOUT));
                        // Hides the keyboard from whichever view has focus before finishing.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        View focusView = ForgetPassActivity.this.getCurrentFocus();
                        if (focusView != null) {
                            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        CountUtils.addAppCount(mContext, AppCountEnum.C10080, "status", "成功");
                        finish();
                    } else {
                        UIUtils.showToast(jsonObject.optString("msg"));
                        LogManager.reportDataError(logParams,response,Constant.updatePassword);
                        umnegReportMap.clear();
                        umnegReportMap.put("status", "失败");
                        umnegReportMap.put("msg", jsonObject.optString("msg"));
                        CountUtils.addAppCount(mContext, AppCountEnum.C10080, umnegReportMap);
                    }
                } catch (Exception e) {
                    LogManager.reportExceptionError(logParams,response,e,Constant.updatePassword);
                    UIUtils.showSystemErorrToast();
                    umnegReportMap.clear();
                    umnegReportMap.put("status", "失败");
                    umnegReportMap.put("msg", "解析异常");
                    CountUtils.addAppCount(mContext, AppCountEnum.C10080, umnegReportMap);
                }
            }


        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match before the extra is read. The extra
        // key is used exactly as spelled.
        if (requestCode == Parameter.AREA_REQUEST_CODE && resultCode == Parameter.AREA_RESULT_CODE) {
            String area = data.getStringExtra("natianal");
            editPhone.setTitle(area);
        }
    }

    @Override
    public void isConform(boolean isConform) {
        conformInternal();
    }

    /**
     * Only changes the reset button background; click repeats the checks itself. The background is
     * enabled only when all three fields are valid.
     */
    private void conformInternal() {
        boolean phone = editPhone.getConform();
        boolean code = editCode.getConform();
        boolean pass = editPassword.getConform();
        if (phone && code && pass) {
            btnLogin.setBackgroundResource(R.drawable.bg_login_regist_able);
        } else {
            btnLogin.setBackgroundResource(R.drawable.bg_login_regist_disable);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    /**
     * Created with the activity, before init runs, so init and initListener can use it at once.
     */
    LoginProvider loginProvider = new LoginProvider();
    /**
     * Null until the first captcha image decodes. After that it tracks the image on screen.
     */
    private String mUniqueId;

    @Override
    protected void onDestroy() {
        // The countdown is stopped so it no longer updates btn_code after the screen is gone.
        if (mCountDownTimerView != null){
            mCountDownTimerView.cancel();
        }
        mImgCodeView.destroy();

        // This pairs with Utils.listenForSmsCode called when a code is requested.
        Utils.releaseSmsCodeListener();
        super.onDestroy();
    }
}
