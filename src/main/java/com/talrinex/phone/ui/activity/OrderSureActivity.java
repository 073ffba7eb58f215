/*
 * Confirms an order before it is submitted. The caller passes a parameter map and a JSON body;
 * init reads both back from the intent, and initData posts the body to the order-confirm endpoint
 * and fills the image, title and price lines from the returned order. A click on tv_go_order,
 * limited to one per second, posts the same body to the order-submit endpoint. doOrderInfo then
 * opens SubmitOrderActivity with the new order's id and number and closes this screen. Both
 * requests send the stored token and a terminal type header.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renlerio.common.config.Constant;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.customview.BrandMiddleTextView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.PriceTextView;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSureActivity extends BaseStatus2Activity {
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_combo_numgo)
    TextView tvComboNumgo;
    @BindView(R.id.tv_combo_numsub)
    TextView tvComboNumsub;
    @BindView(R.id.tv_combo_numnew)
    BrandMiddleTextView tvComboNumnew;
    @BindView(R.id.tv_money_tag)
    TextView tvMoneyTag;
    @BindView(R.id.tv_go_order)
    TextView tvGoOrder;
    @BindView(R.id.fl_go_order)
    RelativeLayout flGoOrder;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.header_group)
    LinearLayout headerGroup;

    /**
     * Raw JSON request body, sent unchanged in both the confirm request and the submit request.
     */
    private String json;

    /**
     * Caller's parameter map. Shown code uses it only for the null check and when reporting errors
     * to LogManager; it is not sent in either request.
     */
    private Map<String, String> params;
    /**
     * 防止重复点击的时间间隔。连续两次操作如果小于
     * {@code TIME_INTERVAL}毫秒的时间间隔，则忽略后一次操作
     */
    public static final long TIME_INTERVAL = 1000;
    /**
     * 上次操作的时间
     */
    private long mLastClickTime = 0;


    /**
     * The map is cast to Serializable so it can go into the intent. A map type that is not
     * Serializable fails here with ClassCastException.
     */
    public static void start(Context context, Map<String, String> m, String json) {
        Intent intent = new Intent(context, OrderSureActivity.class);
        intent.putExtra("params", (Serializable) m);
        intent.putExtra("json", json);
        // 如果已有实例存在，则将它之上的Activity都销毁
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void init() {
        setTitle("订单支付");
        // The cast is unchecked. A missing extra yields null, which initData treats as having no
        // data.
        params = (Map<String, String>) getIntent().getSerializableExtra("params");
        json = getIntent().getStringExtra("json");

        initData();

    }
    private void initData() {
        // With no params or an empty body there is nothing to confirm, so the DATA status view is
        // shown and no request is sent. onReloadData comes back through this same check.
        if (params == null || TextUtils.isEmpty(json)) {
            showStatusView(LoadEnum.DATA);
            return;
        }
        showStatusView(LoadEnum.LOADING);
        //网络请求数据
        OkHttpUtils.postString()
                .url(Constant.orderConfirm)
                .addHeader("token", SPUtils.getToken())
                .addHeader("terminalType", "2")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An UnknownHostException shows the network status view plus a toast.
                        // Every other error shows the system status view and is reported.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                            showStatusView(LoadEnum.NET);
                        } else {
                            showStatusView(LoadEnum.SYSTEM);
                            LogManager.reportSystemError(params, e, Constant.subOrder);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The loading view is hidden before parsing, so any parse failure
                            // below goes straight to the system status view in the catch.
                            hideStatusView();

                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            String msg = jsonObject.optString("msg");

                            if ("0".equals(status)) {
                                // A missing data or order object throws a NullPointerException,
                                // either here or inside initViewData. That escapes initViewData's
                                // JSONException catch and lands in this method's catch, which
                                // handles it like any other parse failure.
                                JSONObject data = jsonObject.optJSONObject("data");
                                JSONObject jsonObject1 = data.optJSONObject("order");
                                initViewData(jsonObject1);



                            }else if ("6101".equals(status)) {
                                // Status 6101 sends the user through SystemHelp.logout instead of
                                // showing an error.
                                SystemHelp.logout(mContext);
                            } else {
                                ToastUtils.showShort(msg);
                                showStatusView(LoadEnum.SYSTEM);

                            }



                        } catch (Exception e) {
                            showStatusView(LoadEnum.SYSTEM);
                            LogManager.reportExceptionError(params, response, e, Constant.subOrder);
                        }
                    }
                });
    }

    private void initViewData(JSONObject jsonObject1) {
        try {
            // getString throws JSONException when any of these keys is absent. The outer catch
            // then prints it and shows the system status view.
            String payableMoney = jsonObject1.getString("payableMoney");
            String courseName = jsonObject1.getString("courseName");
            String cover = jsonObject1.getString("cover");
            String price = jsonObject1.getString("price");
            String discountPrice = jsonObject1.getString("discountPrice");





            PicassoHelp.initDefaultImage(cover,ivImg);

            tvHead.setText(courseName);

            // If formatting any amount throws, the fallback shows the payable amount as the
            // original price with a zero discount, so the three lines still add up.
            try {
                tvPrice.setText("¥"+DataUtils.mToFormat(payableMoney));
                tvComboNumgo.setText("¥"+DataUtils.mToFormat(price));
                tvComboNumsub.setText("-¥"+DataUtils.mToFormat(discountPrice));
                PriceTextView.setTextPriceTwo("¥"+DataUtils.mToFormat(payableMoney),tvComboNumnew);

            } catch (Exception e) {
                tvPrice.setText("¥"+DataUtils.mToFormat(payableMoney));
                tvComboNumgo.setText("¥"+DataUtils.mToFormat(payableMoney));
                tvComboNumsub.setText("-¥0.00");
                PriceTextView.setTextPriceTwo("¥"+DataUtils.mToFormat(payableMoney),tvComboNumnew);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            showStatusView(LoadEnum.SYSTEM);
        }
    }

    /**
     * Formats to two decimals without forcing a leading digit: "12.5" gives "12.50" and "0.5"
     * gives ".50". A string that is not a number throws NumberFormatException.
     */
    public String formatPrice(String price){
        DecimalFormat decimalFormat=new DecimalFormat("#.00");
        return decimalFormat.format(Double.parseDouble(price));
    }


    @OnClick({R.id.tv_go_order, R.id.fl_go_order})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.tv_go_order:
                // The click counts only if more than TIME_INTERVAL ms have passed since the last
                // counted click. For example, clicks at 5000 and 5800 ms keep only the first, and
                // clicks exactly 1000 ms apart also drop the second, because the test is strictly
                // greater.
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    // The time is recorded before the params check, so even a click that sends
                    // nothing starts a new one-second window.
                    mLastClickTime = currentTime;
                    if (params == null || TextUtils.isEmpty(json)) {
                        return;
                    }
                    netNewOrder(params, json);
                }

                break;

        }
    }


    /**
     * 提交新订单数据
     */
    private void netNewOrder(final Map<String, String> params, String json) {

        // Posts the same JSON body as the confirm request, this time to the submit endpoint. The
        // outcome arrives on the callback; nothing is returned.
        OkHttpUtils
                .postString()
                .url(Constant.subOrder)
                .addHeader("token", SPUtils.getToken())
                .addHeader("terminalType", "2")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The progress dialog is dismissed on both paths: here, and at the top of
                        // doOrderInfo.
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            LogManager.reportSystemError(params, e, Constant.subOrder);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // doOrderInfo can throw JSONException, or NullPointerException for a
                            // missing data or order object. Either one is reported together with
                            // the raw response.
                            doOrderInfo(response, params);
                        } catch (Exception e) {
                            LogManager.reportExceptionError(params, response, e, Constant.subOrder);
                        }
                    }
                });
    }

    private void doOrderInfo(String response, Map<String, String> params) throws JSONException {
        progressDialog.dismiss();
        JSONObject jsonObject = new JSONObject(response);
        String status = jsonObject.optString("status");
        if ("0".equals(status)) {
            JSONObject dataObj = jsonObject.optJSONObject("data");

            JSONObject order = dataObj.optJSONObject("order");

            // getString throws when oldOrder is absent, so such a reply stops before navigation
            // and ends in the caller's catch. Here only the key's presence is checked.
            order.getString("oldOrder");
            String id = order.optString("id");
            String orderNo = order.optString("orderNo");//订单号

            // Opens the next step with the new order's id and number, then finishes this screen so
            // Back does not return to the confirmation. The usage count is recorded after that.
            SubmitOrderActivity.start(mContext, id,orderNo,"");

            OrderSureActivity.this.finish();

            CountUtils.addAppCount(mContext, AppCountEnum.C10035);


        } else if ("6101".equals(status)) {
            SystemHelp.logout(mContext);
        } else if ("1510".equals(status)) {
            ToastUtils.showShort("秒杀名额已售罄");

        } else if ("1511".equals(status)) {
            ToastUtils.showShort("活动不在进行中");

        } else {
            // Any other status shows the server's msg text and reports the whole response as a
            // data error.
            UIUtils.showToast(jsonObject.optString("msg"));
            LogManager.reportDataError(params, response, Constant.subOrder);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_sure;
    }

    /**
     * Retries by running initData again from the start, including its params and json check.
     */
    @Override
    public void onReloadData() {
        initData();
    }
}
