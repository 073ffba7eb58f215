/*
 * Lets the user pick one of four payment channels for an order handed in through the launch
 * Intent, and then carries out that payment. statusSelect records the choice in isZfb and swaps
 * the check icons, and the commit button in click dispatches on that value. Each channel except
 * Fql first asks the server for signed payment data, sending orderId and the session token, and
 * then passes it to that channel's SDK. The Fql path first runs a user-info check keyed by orderNo
 * and may detour through IxleLorInfoActivity. Results come back through the Handler (Alipay), an
 * EventBus WX_PLAY_END event (WeChat), onActivityResult (JD) or a PayCallback (Fql), and every
 * success ends in paySuccess.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.ixlelor.core.FqlPaySDK;
import com.ixlelor.core.PayCallback;
import com.ixlelor.core.PayRequest;
import com.jdpaysdk.author.JDPayAuthor;
import com.renlerio.common.config.Constant;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.domain.PayResult;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses mContext and progressDialog from BaseActivity; each network method shows progressDialog
 * before its request, and every onError and onResponse callback here dismisses it first.
 */
public class PaymentActivity extends BaseActivity {

    /**
     * Selection codes passed to statusSelect, which maps them onto the 0 to 3 values held in
     * isZfb; they only need to be distinct, because click dispatches on isZfb, not on these codes.
     */
    private static final int WX = 10001;
    private static final int ZFB = 1000;
    private static final int FQL = 10002;
    private static final int JD = 10003;
    /**
     * Intent extra keys shared by start and init; if one side is renamed, init reads null for that
     * value.
     */
    private static final String COURSEID = "courseId";
    private static final String ORDERNO = "orderNo";
    private static final String ORDERID = "orderId";
    private static final String PAYABLEMONEY = "payableMoney";
    private static final String TEACHINGMETHOD = "teachingMethod";
    private static final String TITLE = "title";

    /**
     * Non-private so the generated PaymentActivity_ViewBinding in the same package can assign
     * these fields directly; the same holds for tvOrderNum.
     */
    @BindView(R.id.iv_zfb)
    public ImageView ivZfb;
    @BindView(R.id.iv_wx)
    public ImageView ivWx;
    @BindView(R.id.iv_fql)
    public ImageView ivFql;
    @BindView(R.id.iv_jd)
    public ImageView ivJd;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;


    /**
     * Request code for launching IxleLorInfoActivity; onActivityResult matches it to run
     * paymentByFql again.
     */
    private final int REQCODE = 101;
    /**
     * These defaults are overwritten in init by getStringExtra, which yields null when the extra
     * is absent.
     */
    private String orderNo = "";
    private String orderId = "";
    private String courseId;
    private String payableMoney;
    private String mTeachingMethod;
    private String title;
    private IWXAPI api;
    /**
     * Selected channel: 0 Alipay, 1 WeChat, 2 Fql, 3 JD. It starts at 0, so pressing commit
     * without tapping any row pays through Alipay.
     */
    private int isZfb = 0;

    /**
     * Tags the message that pay's worker thread sends; handleMessage acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built on the main thread with no Looper argument, so it binds to the main Looper and the
     * Alipay result posted from pay's worker thread is handled on the UI thread, where dialogs and
     * toasts may be shown.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Not cancelable, so the only way out of the dialog is the button, which
                        // is the Alipay route into paySuccess.
                        new AlertDialog.Builder(PaymentActivity.this)
                                .setMessage("支付成功,快去学习吧")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        paySuccess();
                                    }
                                }).show();
                    } else {
                        // Any other status, including a user cancel, only shows this toast; the
                        // page stays open so another channel can be tried.
                        Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Note that orderId comes before orderNo; both are Strings, so swapping them still compiles
     * but sends the wrong value to the server.
     */
    public static void start(Context context, String orderId, String orderNo, String payableMoney,
                             String courseId, String teachingMethod, String title) {
        Intent intent = new Intent();
        intent.setClass(context, PaymentActivity.class);
        intent.putExtra(ORDERNO, orderNo);
        intent.putExtra(ORDERID, orderId);
        intent.putExtra(COURSEID, courseId);
        intent.putExtra(PAYABLEMONEY, payableMoney);
        intent.putExtra(TEACHINGMETHOD, teachingMethod);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks the @BindView ids up in the window's view tree, so it only finds
        // them once the content view has been set.
        ButterKnife.bind(this);
    }

    /**
     * Every id that PaymentActivity_ViewBinding looks up must exist in this layout, or binding
     * fails with an exception.
     */
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    /**
     * Registers with EventBus so MesssageEventBus can receive WX_PLAY_END; onDestroy unregisters.
     * The WeChat API is created and registered here, before click calls isWXAppInstalled or
     * paymentByWx calls sendReq.
     */
    public void init() {
        setTitle("选择支付方式");
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        setBlueStatusBar();

        orderNo = getIntent().getStringExtra(ORDERNO);
        orderId = getIntent().getStringExtra(ORDERID);
        courseId = getIntent().getStringExtra(COURSEID);
        title = getIntent().getStringExtra(TITLE);
        payableMoney = getIntent().getStringExtra(PAYABLEMONEY);
        mTeachingMethod = getIntent().getStringExtra(TEACHINGMETHOD);

        // If the extra was missing, orderNo is null and TextView shows empty text.
        tvOrderNum.setText(orderNo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any exception from hiding the keyboard is swallowed, so onStart always completes.
        try {
            hideInput();
        } catch (Exception e) {

        }
    }

    /**
     * 隐藏输入法
     */
    private void hideInput() {
        // The decor view's window token covers whichever view in this window holds focus.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View v = this.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets isZfb and gives the chosen row the play_click icon, while the other three get
     * fuxuan_uncheck_icon. Example: statusSelect(FQL) with 10002 sets isZfb to 2 and marks only
     * ivFql. A value matching no case changes nothing.
     */
    public void statusSelect(int i) {
        switch (i) {
            case ZFB:
                isZfb = 0;
                ivZfb.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.play_click));
                ivWx.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                ivFql.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                ivJd.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                break;
            case WX:
                isZfb = 1;
                ivWx.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.play_click));
                ivZfb.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                ivFql.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                ivJd.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                break;
            case FQL:
                isZfb = 2;
                ivWx.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                ivZfb.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                ivJd.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                ivFql.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.play_click));
                break;
            case JD:
                isZfb = 3;
                ivWx.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                ivZfb.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                ivFql.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fuxuan_uncheck_icon));
                ivJd.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.play_click));
                break;
        }
    }

    /**
     * Row taps only change the selection; bt_commit starts the payment for the current isZfb and
     * records a C10036 count with its payType, and the JD branch records no count.
     */
    @OnClick({R.id.ll_zfb, R.id.ll_wx, R.id.ll_fql, R.id.bt_commit, R.id.iv_back, R.id.ll_jd})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_zfb:
                statusSelect(ZFB);
                break;
            case R.id.ll_wx:
                statusSelect(WX);
                break;
            case R.id.ll_fql:
                statusSelect(FQL);
                break;
            case R.id.ll_jd:
                statusSelect(JD);
                break;
            case R.id.bt_commit:
                switch (isZfb) {
                    case 0:
                        paymentByZfb();
                        CountUtils.addAppCount(mContext, AppCountEnum.C10036, "payType", "支付宝");
                        break;
                    case 1:
                        // Returns before any request or count when the WeChat client is missing.
                        if (! api.isWXAppInstalled()) {
                            MyToast.show(this, "您还未安装微信客户端");
                            return;
                        }
                        paymentByWx();
                        CountUtils.addAppCount(mContext, AppCountEnum.C10036, "payType", "微信");
                        break;
                    case 2:
                        paymentByFql();
                        CountUtils.addAppCount(mContext, AppCountEnum.C10036, "payType", "分期乐");
                        break;
                    case 3:
                        paymentJD();
                        break;
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    //-------------------------------------京东白条支付-----------------------------------
    private void paymentJD() {
        progressDialog.show();
        final HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.appJDPay)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // An UnknownHostException gets only a network toast; any other error shows
                        // the system-error toast and is reported with the request params.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.appWXPay);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // Status 0 proceeds, 6101 calls SystemHelp.logout, and any other
                            // status shows the server's msg and reports the response.
                            if ("0".equals(status)) {
                                JDPayAuthor Payauthor = new JDPayAuthor();
                                // A missing data or result object makes optJSONObject return null
                                // and the next call throw; getString throws JSONException on a
                                // missing key. Both land in the catch below.
                                JSONObject resultObj = jsonObject.optJSONObject("data").optJSONObject("result");
                                String orderId = resultObj.getString("orderId");
                                String merchant = resultObj.getString("merchant");
                                String appId = resultObj.getString("appId");
                                String signData = resultObj.getString("signData");
                                String keyString = "";
                                Payauthor.author(PaymentActivity.this, orderId, merchant, appId, signData, keyString);
                            } else if ("6101".equals(status)) {
                                SystemHelp.logout(mContext);
                            } else {
                                UIUtils.showToast(jsonObject.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.appWXPay);
                            }
                        } catch (Exception e) {
                            UIUtils.showToast("获取数据失败");
                            LogManager.reportExceptionError(params, response, e, Constant.appWXPay);
                        }
                    }
                });
    }


    /**
     * Builds the redirect URL from orderId and the account. Example: orderId "123" with account
     * "abc" gives Constant.xiaowei2 + "pc/ixlelor/pay?orderId=123-abc".
     */
    private void doFqlPay(String orderId) {//分期乐支付
        progressDialog.show();

        final String notifyUrl = Constant.xiaowei2 + "pc/ixlelor/pay?orderId=" + orderId + "-" + SPUtils.getAccount();

        JSONObject attach = new JSONObject();
        // If building attach fails, the dialog is dismissed and no pay call is made.
        try {
            attach.put("agent", "1066852");
            attach.put("channel", "leka");
            attach.put("btn_color", "3B9BFF");
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            ToastUtils.showShort(e.getMessage());
            return;
        }

        // onOpenSuccess only dismisses the dialog. onPayResult calls paySuccess on code 0 and
        // otherwise shows the SDK's info text.
        FqlPaySDK.doFqlPay(new PayRequest().setRedirectUrl(notifyUrl).setAttach(attach), new PayCallback() {
            @Override
            public void onOpenSuccess() {
                progressDialog.dismiss();
            }

            @Override
            public void onPayResult(com.ixlelor.core.PayResult result) {
                progressDialog.dismiss();
                if (result.getCode() == 0) {
                    paySuccess();
                } else {
                    ToastUtils.showShort(result.getInfo());
                }
            }
        });

    }


    /**
     * Shared end point of all four channels: records the C10022 count, posts sticky events, opens
     * CourseInfoActivity for courseId and closes this page.
     */
    private void paySuccess() {
        CountUtils.addAppCount(mContext,AppCountEnum.C10022, "type", "支付完成");
        // EventBus keeps one sticky event per event class, so the second MessageEvent replaces
        // this one in the sticky cache. Subscribers registered now receive both events; one
        // registering later sees only REFRESH_ORDER.
        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.LOGIN));
        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.REFRESH_ORDER));
        CourseInfoActivity.start(mContext, courseId);
        finish();
    }

    /**
     * 微信支付
     */
    private void paymentByWx() {
        progressDialog.show();
        final HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.appWXPay)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.appWXPay);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                PayReq request = new PayReq();
                                // Each line walks data.result again; if either object is missing,
                                // the NullPointerException is caught below, and nothing is sent.
                                request.appId = jsonObject.optJSONObject("data").optJSONObject("result").getString("appId");
                                request.partnerId = jsonObject.optJSONObject("data").optJSONObject("result").getString("mchId");
                                request.prepayId = jsonObject.optJSONObject("data").optJSONObject("result").getString("prepayId");
                                request.packageValue = jsonObject.optJSONObject("data").optJSONObject("result").getString("attr");
                                request.nonceStr = jsonObject.optJSONObject("data").optJSONObject("result").getString("nonceStr");
                                request.timeStamp = jsonObject.optJSONObject("data").optJSONObject("result").getString("timestamp");
                                request.sign = jsonObject.optJSONObject("data").optJSONObject("result").getString("sign");
                                api.sendReq(request);
                            } else if ("6101".equals(status)) {
                                SystemHelp.logout(mContext);
                            } else {
                                UIUtils.showToast(jsonObject.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.appWXPay);
                            }
                        } catch (Exception e) {
                            UIUtils.showToast("获取数据失败");
                            LogManager.reportExceptionError(params, response, e, Constant.appWXPay);
                        }
                    }
                });
    }

    /**
     * Checks the user's Fql eligibility by orderNo, not orderId. When data.result is exactly
     * "false", it opens IxleLorInfoActivity with the name, phone, amount, title and orderNo. Any
     * other value, including a missing one that optString returns as "", goes straight to
     * doFqlPay.
     */
    private void paymentByFql() {
        progressDialog.show();
        final HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.checkUserInfo)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.appAlipay);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                JSONObject jsData = jsonObject.optJSONObject("data");
                                String result = jsData.optString("result");
                                if ("false".equals(result)) {
                                    String phone = jsData.optString("phone");
                                    String name = jsData.optString("name");
                                    Intent intent = new Intent();
                                    intent.setClass(PaymentActivity.this, IxleLorInfoActivity.class);
                                    intent.putExtra("NAME", name);
                                    intent.putExtra("PHONE", phone);
                                    intent.putExtra("PAYABLEMONEY", payableMoney);
                                    intent.putExtra("TITLE", title);
                                    intent.putExtra("ORDERNO", orderNo);
                                    // On return with data, onActivityResult calls paymentByFql
                                    // again, so the check repeats until the server no longer
                                    // answers "false".
                                    startActivityForResult(intent, REQCODE);
                                } else {
                                    doFqlPay(orderId);
                                }
                            } else {
                                UIUtils.showToast(jsonObject.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.appAlipay);
                            }
                        } catch (Exception e) {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportExceptionError(params, response, e, Constant.appAlipay);
                        }
                    }
                });
    }

    /**
     * Fetches the signed Alipay order string from data.sign and passes it to pay; a missing data
     * object ends in the catch with the system-error toast.
     */
    private void paymentByZfb() {
        progressDialog.show();
        final HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.appAlipay)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.appAlipay);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                String alipayString = jsonObject.optJSONObject("data").optString("sign");
                                pay(alipayString);
                            } else {
                                UIUtils.showToast(jsonObject.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.appAlipay);
                            }
                        } catch (Exception e) {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportExceptionError(params, response, e, Constant.appAlipay);
                        }
                    }
                });
    }

    /**
     * A null data Intent is ignored entirely, so returning from IxleLorInfoActivity without data
     * does not retry. The Fql return is matched on requestCode, but the JD return on resultCode
     * 1024.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (REQCODE == requestCode) {
                paymentByFql();
            } else if (1024 == resultCode) {
                initBackJD(data);
            }
        }
    }

    /**
     * Only a result containing JDP_PAY_SUCCESS leads to paySuccess; cancel, fail and no-action
     * leave the page open with no message.
     */
    private void initBackJD(Intent data) {
        String result = data.getStringExtra("jdpay_Result");
        if (result.contains("JDP_PAY_SUCCESS")) {//支付完成
            paySuccess();
        } else if (result.contains("JDP_PAY_CANCEL")) {//取消支付
        } else if (result.contains("JDP_PAY_FAIL")) {//支付失败
        } else if (result.contains("JDP_PAY_NOTHING")) {//无任何操作
        }
    }

    /**
     * 支付宝支付业务
     */
    private void pay(final String orderInfo) {
        // payV2 blocks until Alipay finishes, so it runs on a new thread, and its result map
        // travels to mHandler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Runs on the main thread so paySuccess can start an activity and finish. The MessageEvents
     * that paySuccess posts also reach this method but fall to default, so they cause no loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(MessageEvent event) {
        switch (event.type) {
            case EventConstant.WX_PLAY_END:
                paySuccess();
                break;
            default:
                break;
        }
    }
}
