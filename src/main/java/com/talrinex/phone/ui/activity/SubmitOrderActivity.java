/*
 * Drives the order-payment screen: it loads one order by id, shows its cover, title, price
 * breakdown and (for bundles) the included courses, then lists the payment methods the server
 * allows and pays with the one the user picks. Loading is a chain of three presenter calls:
 * queryOrder, then getPayTypes, then huabeiPeriodInfo; each success callback starts the next, and
 * the last one builds mPayListBeans. Pressing pay first checks that the account has a phone
 * number, then goPayOrder dispatches on mTypeId. Each payment path asks the server for signed
 * parameters and hands them to a payment SDK. Every success path ends in paySuccess, which opens
 * the course page and closes this screen.
 */
package com.talrinex.phone.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixlelor.core.FqlPaySDK;
import com.ixlelor.core.PayCallback;
import com.ixlelor.core.PayRequest;
import com.jdpaysdk.author.JDPayAuthor;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.MyCombo;
import com.renlerio.common.domain.OrderInfoForId;
import com.renlerio.common.domain.OrderPayHuaBeiInfo;
import com.renlerio.common.domain.PayListBean;
import com.renlerio.common.domain.ViewType;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ComboListAdapter;
import com.talrinex.phone.adapter.OrderPayListAdapter;
import com.talrinex.phone.api.module.MyInfoNew;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.mine.presenter.ContactPresenter;
import com.talrinex.phone.core.mine.view.ContactView;
import com.talrinex.phone.core.order.presenter.QueryOrderInfoPresenter;
import com.talrinex.phone.core.order.view.QueryOrderInfoView;
import com.talrinex.phone.customview.BrandMiddleTextView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.NoScrollRecyclerView;
import com.talrinex.phone.customview.PaySelectPeriodPopuWindow;
import com.talrinex.phone.customview.PriceTextView;
import com.talrinex.phone.customview.dialog.SelectBlueDialog;
import com.talrinex.phone.domain.PayResult;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection state is shared across callbacks: mTypeId holds the selected method's type id,
 * periodId holds the chosen instalment period, and mRefreshType tells the next payment-list
 * rebuild to keep the instalment row selected.
 */
public class SubmitOrderActivity extends BaseStatus2Activity {
    /**
     * Type id of the instalment payment row. It is compared against server type ids to attach
     * period info and to open the period picker.
     */
    public static final String HUABEITAG = "1716";  //花呗分期

    /**
     * Course type that marks an order as a bundle. Only bundle orders show the expandable course
     * list in initView.
     */
    public static final String COMBOTYPE = "6811";  //套餐课程

    /**
     * Read from the launching intent in init. It is the key for every server request made by this
     * screen.
     */
    private String orderId;

    private String orderNo;

    /**
     * Instalment period sent to the instalment payment endpoint. It is set from a row click or
     * from the period popup.
     */
    private String periodId;

    private ContactPresenter mContactPresenter;

    /**
     * Payment type ids returned by getPayTypes. Each one becomes one row in mPayListBeans, in the
     * same order.
     */
    private List<String> mStrings;

    private QueryOrderInfoPresenter mQueryOrderInfoPresenter;

    /**
     * Backing list of the payment-method adapter. It is rebuilt on every instalment-info load, and
     * click handlers mutate it in place before pushing it back with setNewData.
     */
    private List<PayListBean> mPayListBeans;

    private PaySelectPeriodPopuWindow mSelectPeriodPopuWindow;

    /**
     * Instalment info kept so the period popup can be built from its list on first use.
     */
    private OrderPayHuaBeiInfo mOrderPayHuaBeiInfo;

    private OrderPayListAdapter mOrderPayListAdapter;

    @BindView(R.id.rv_combo_content)
    NoScrollRecyclerView rvComboContent;
    @BindView(R.id.ll_combo_content)
    LinearLayout llComboContent;
    @BindView(R.id.iv_down_tag)
    ImageView ivDownTag;
    @BindView(R.id.rv_pay_rv)
    NoScrollRecyclerView rvPayRv;
    @BindView(R.id.rl_show_combo)
    RelativeLayout rlShowCombo;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_combo_numgo)
    TextView tvComboNumgo;
    @BindView(R.id.tv_combo_numsub)
    TextView tvComboNumsub;
    @BindView(R.id.tv_combo_numnew)
    BrandMiddleTextView tvComboNumnew;
    @BindView(R.id.rl1)
    CardView rl1;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_go_order)
    TextView tvGoOrder;
    @BindView(R.id.rl_order_content)
    RelativeLayout mLayout;
    @BindView(R.id.tv_combo_count)
    TextView tvComboCount;
    TextView tvOrderNum;

    /**
     * WeChat API handle, created anew for each successful WeChat prepay response.
     */
    private IWXAPI api;

    private ComboListAdapter mComboListAdapter;

    /**
     * Request code that onActivityResult checks before looking at the result code.
     */
    private final int REQCODE = 101;

    /**
     * Course opened by paySuccess. It is taken from the order's first course detail.
     */
    private String mCourseId;

    private OrderInfoForId.ResultBean mResult;

    /**
     * Type id of the selected payment row; goPayOrder maps it to a payment method.
     */
    private String mTypeId;

    /**
     * True when the loaded order already has status "1111"; goPayOrder then skips payment and goes
     * straight to paySuccess.
     */
    private boolean mIsPay;

    /**
     * Set after a failed instalment payment so that the next queryOrderHuaBeiSuccess keeps the
     * instalment row selected instead of the first row.
     */
    private boolean mRefreshType;

    /**
     * 套餐支付
     *
     * @param myCombo
     * @param CourseId
     */
    public static void start(Context context, MyCombo myCombo, String CourseId) {
        // Puts the bundle and course id under the keys "MyCombo" and "CourseId".
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the screen.
        Intent intent = new Intent();
        intent.putExtra("MyCombo", myCombo);
        intent.putExtra("CourseId", CourseId);
        intent.setClass(context, SubmitOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 支付
     *
     * @param orderId
     * @param courseId
     */
    public static void start(Context context, String orderId, String orderNo, String courseId) {
        // Only orderId and orderNo are put in the intent. init reads orderId, and the order number
        // shown on screen comes from the server reply.
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        intent.setClass(context, SubmitOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void init() {
        setTitle("订单支付");
        // The order id must be set before queryOrder below and before any payment request uses it.
        orderId = getIntent().getStringExtra("orderId");
        // Registration is paired with the unregister call in onDestroy. It lets MesssageEventBus
        // receive the WeChat completion event.
        EventBus.getDefault().register(this);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComboContent.setLayoutManager(mLinearLayoutManager);
        rvPayRv.setLayoutManager(new LinearLayoutManager(this));

        // The view is attached before queryOrder so the success or failure callback has a target.
        // This starts the three-step load chain.
        mQueryOrderInfoPresenter = new QueryOrderInfoPresenter(this);
        mQueryOrderInfoPresenter.attachView(mQueryOrderInfoView);
        mQueryOrderInfoPresenter.queryOrder(orderId);

        // Only attached here. Its getMyInfo call happens when the pay button is pressed.
        mContactPresenter = new ContactPresenter(this);
        mContactPresenter.attachView(mContactView);

        // The loading view stays up until queryOrderHuaBeiSuccess hides it, or until a failure
        // swaps it for an error view.
        statusLayout.showStatusView(LoadEnum.LOADING);

    }


    /**
     * Receives the results of the load chain. Each success callback triggers the next request, so
     * the payment list is built only after the order, the pay types and the instalment info have
     * all arrived.
     */
    QueryOrderInfoView mQueryOrderInfoView = new QueryOrderInfoView() {
        @Override
        public void queryOrderSuccess(OrderInfoForId info) {
            OrderInfoForId.ResultBean resultBean = info.getResult();
            orderNo = resultBean.getOrderNo();
            tvOrderNo.setText(orderNo);
            // Only the first course detail supplies mCourseId. With no details, mCourseId keeps
            // its previous value, which is null on the first load.
            if (resultBean.getCourseDetails() != null && resultBean.getCourseDetails().size() > 0)
                mCourseId = resultBean.getCourseDetails().get(0).getCourseId();

            initView(resultBean);
            mResult = resultBean;
            // The flag is only ever set to true here, never reset, so a reload cannot clear it.
            if ("1111".equals(resultBean.getStatus()))
                mIsPay = true;
            // Second step of the chain; its result lands in queryOrderPaySuccess.
            mQueryOrderInfoPresenter.getPayTypes(orderId);
        }

        @Override
        public void queryOrderPaySuccess(List<String> list) {
            mStrings = list;
            // mStrings must be stored before this call, because queryOrderHuaBeiSuccess iterates
            // it.
            mQueryOrderInfoPresenter.huabeiPeriodInfo(orderId);
        }

        @Override
        public void queryOrderFailed(ViewType viewType) {
            // A network error shows the network status view; every other failure shows the system
            // error view.
            if (viewType == ViewType.NETWORK_ERROR)
                statusLayout.showStatusView(LoadEnum.NET);
            else
                statusLayout.showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void queryOrderHuaBeiSuccess(OrderPayHuaBeiInfo orderPayHuaBeiInfo) {
            // Final step of the chain. It turns each allowed type id into a PayListBean, attaching
            // instalment info only to the instalment row.
            hideStatusView();
            mOrderPayHuaBeiInfo = orderPayHuaBeiInfo;
            mPayListBeans = new ArrayList<>();
            for (String orderString : mStrings) {
                PayListBean payListBean = new PayListBean();
                payListBean.setTypeId(orderString);
                if (HUABEITAG.equals(orderString)) {
                    payListBean.setPayHuaBeiBean(orderPayHuaBeiInfo);
                    // During a refresh after a failed instalment payment, the instalment row is
                    // re-selected here. mTypeId keeps its earlier value.
                    if (mRefreshType) {
                        payListBean.setSelectType(true);
                    }
                }
                mPayListBeans.add(payListBean);
            }
            // On a normal load the first row is selected. For example, with types ["1709","1716"]
            // row 0 is selected and mTypeId becomes "1709"; on a refresh, row 1 is selected
            // instead and row 0 stays unselected.
            if (mPayListBeans.size() > 0 && !mRefreshType) {
                mPayListBeans.get(0).setSelectType(true);
                mTypeId = mPayListBeans.get(0).getTypeId();
            }
            // The flag is cleared so later reloads fall back to selecting the first row.
            mRefreshType = false;
            // The adapter is created once; later loads replace its data with the new list.
            if (mOrderPayListAdapter == null) {
                initPayAdapter();
            } else {
                mOrderPayListAdapter.setNewData(mPayListBeans);
            }
        }
    };


    /**
     * Runs after the pay button's getMyInfo call. Payment starts only when the user profile has a
     * non-empty phone number.
     */
    ContactView mContactView = new ContactView() {
        @Override
        public void getInfoSuccess(MyInfoNew myInfo) {
            if (TextUtils.isEmpty(myInfo.getUserDetail().getPhone())) {
                progressDialog.dismiss();
                // With no phone number, the user is asked to bind one instead of paying. After
                // binding, the pay button must be pressed again.
                showBindPhoneDialog();
            } else {
                goPayOrder();
            }
        }

        @Override
        public void getInfoFailed(String msg) {

        }
    };

    /**
     * Shows a two-button prompt. Cancel only closes it; confirm opens BindPhoneActivity with the
     * stored token. Neither button starts a payment.
     */
    private void showBindPhoneDialog() {
        SelectBlueDialog customDialog = new SelectBlueDialog(mContext, R.style.CustomDialog);
        customDialog.setTitle("绑定手机号");
        customDialog.setContent("为了保障您的消费权益，请绑定手机号码。");
        customDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindPhoneActivity.start(mContext, SPUtils.getToken(), false, false);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * 支付方式列表
     */
    private void initPayAdapter() {
        // Wraps mPayListBeans without copying it, so the click handlers below can mutate the list
        // and then refresh the adapter.
        mOrderPayListAdapter = new OrderPayListAdapter(mPayListBeans);
        rvPayRv.setAdapter(mOrderPayListAdapter);
        mOrderPayListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An instalment row whose period is still unchosen opens the period popup instead
                // of being selected. Any other row is selected directly, and an instalment row
                // with a chosen period copies that period into periodId.
                OrderPayHuaBeiInfo bean = mPayListBeans.get(position).getPayHuaBeiBean();
                if (HUABEITAG.equals(mPayListBeans.get(position).getTypeId()) && TextUtils.isEmpty(bean.getChoicePreiodId())) {
                    showHuaBeiPop(position);
                } else {
                    if (HUABEITAG.equals(mPayListBeans.get(position).getTypeId()) && bean != null && !TextUtils.isEmpty(bean.getChoicePreiodId()))
                        periodId = bean.getChoicePreiodId();
                    // Exactly one row ends up selected, and mTypeId follows the clicked row. For
                    // example, clicking position 2 of 3 selects row 2 and sets mTypeId to its type
                    // id.
                    for (int i = 0; i < mPayListBeans.size(); i++) {
                        mPayListBeans.get(i).setSelectType(position == i);
                        if (position == i)
                            mTypeId = mPayListBeans.get(i).getTypeId();
                    }
                    mOrderPayListAdapter.setNewData(mPayListBeans);
                }
            }
        });
    }

    /**
     * 显示花呗分期选择弹窗
     */
    private void showHuaBeiPop(final int position) {
        // The popup and its listeners are built on first use from mOrderPayHuaBeiInfo's list and
        // reused on later opens.
        if (null == mSelectPeriodPopuWindow) {
            mSelectPeriodPopuWindow = new PaySelectPeriodPopuWindow(SubmitOrderActivity.this, mOrderPayHuaBeiInfo.getList());
            mSelectPeriodPopuWindow.setOnItemClickListener(new PaySelectPeriodPopuWindow.OnPayItemClickListener() {
                @Override
                public void onItemClick(OrderPayHuaBeiInfo.ListBean bean) {
                    // Picking a period selects the row at position, sets periodId, and stores the
                    // same period id on every row.
                    for (int i = 0; i < mPayListBeans.size(); i++) {
                        mPayListBeans.get(i).setSelectType(position == i);
                        periodId = bean.getId();
                        mPayListBeans.get(i).setMyChoicePreiodId(bean.getId());
                        if (position == i)
                            mTypeId = mPayListBeans.get(i).getTypeId();
                    }
                    mOrderPayListAdapter.setNewData(mPayListBeans);

                }

                @Override
                public void onItemCloseClick() {
                    // Closing the popup starts an instalment payment at once with the current
                    // periodId and logs a usage count.
                    paymentByZfbHuaBei();
                    CountUtils.addAppCount(mContext, AppCountEnum.C10036, "payType", "花呗分期");

                }
            });
            mSelectPeriodPopuWindow.showPopupWindow(mLayout);
        } else{
            mSelectPeriodPopuWindow.showPopupWindow(mLayout);
        }
    }

    /**
     * Fills the order summary. Bundle orders also get the course list and a count line; for
     * example, 3 course details give "套餐内包含 3 个课程".
     */
    private void initView(final OrderInfoForId.ResultBean resultBean) {
        if (COMBOTYPE.equals(resultBean.getCourseType())) {
            llComboContent.setVisibility(View.VISIBLE);
            tvOldPrice.setText("套餐原价");
            tvComboCount.setText(String.format("套餐内包含 %d 个课程", resultBean.getCourseDetails().size()));
            // The bundle adapter is created on the first load and only refreshed on reloads.
            if (mComboListAdapter == null) {
                mComboListAdapter = new ComboListAdapter(resultBean.getCourseDetails());
                rvComboContent.setAdapter(mComboListAdapter);
            } else {
                mComboListAdapter.setNewData(resultBean.getCourseDetails());
            }
        }

        // These views are filled for every order type, not only bundles.
        PicassoHelp.initDefaultImage(resultBean.getCover(), ivImg);
        // String.valueOf shows "null" rather than throwing when the title is null.
        tvHead.setText(String.valueOf(resultBean.getTitle()));
        try {
            tvPrice.setText("¥" + resultBean.getPayableMoney());
            tvComboNumgo.setText("¥" + resultBean.getOldMoney());
            // The discount is old price minus payable price. For example, old "199.00" and payable
            // "149.00" give 50.0, which is then formatted by DataUtils.mToFormat.
            Double subTem = Double.parseDouble(resultBean.getOldMoney()) - Double.parseDouble(resultBean.getPayableMoney());
            tvComboNumsub.setText("-¥" + DataUtils.mToFormat(subTem.toString()));
            PriceTextView.setTextPriceTwo("¥" + resultBean.getPayableMoney(), tvComboNumnew);
        } catch (Exception e) {
            tvPrice.setText("¥" + resultBean.getPayableMoney());
            tvComboNumgo.setText("¥" + resultBean.getPayableMoney());
            tvComboNumsub.setText("-¥0.00");
            PriceTextView.setTextPriceTwo("¥" + resultBean.getPayableMoney(), tvComboNumnew);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Formats with two fixed decimals and at least one integer digit. For example, 3.5 gives
     * "3.50" and 12 gives "12.00".
     */
    public String formatPrice(Double d) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d);
    }


    @OnClick({R.id.rl_show_combo, R.id.tv_go_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_show_combo:
                // Toggles the bundle's course list and flips the arrow icon to match.
                if (rvComboContent.getVisibility() == View.VISIBLE) {
                    rvComboContent.setVisibility(View.GONE);
                    ivDownTag.setImageResource(R.mipmap.icon_combo_down);
                } else {
                    rvComboContent.setVisibility(View.VISIBLE);
                    ivDownTag.setImageResource(R.mipmap.icon_combo_up);
                }
                break;
            case R.id.tv_go_order:
                // The pay button does not pay directly. It fetches the user profile first, and
                // mContactView then decides between the phone-binding prompt and goPayOrder.
                mContactPresenter.getMyInfo(SPUtils.getToken());
                break;
        }
    }

    /**
     * The two switches first map the selected type id to a small code and then run that payment. A
     * type id outside the five listed leaves type at -1, so nothing happens.
     */
    private void goPayOrder() {
        // An order that was already paid skips payment and goes straight to the success path.
        if (mIsPay) {
            ToastUtils.showShort("购买成功!");
            paySuccess();
            return;
        }
        int type = -1;
        switch (mTypeId) {
            case "1704": //分期乐
                type = 0;
                break;
            case "1709"://微信
                type = 1;
                break;
            case "1707"://支付宝
                type = 2;
                break;
            case "1716"://支付宝花呗分期
                type = 3;
                break;
            case "1714"://京东
                type = 4;
                break;
        }
        switch (type) {
            case 0:
                paymentByFql();
                // Each count records the chosen method when the request starts, not when the
                // payment succeeds.
                CountUtils.addAppCount(mContext, AppCountEnum.C10036, "payType", "分期乐");
                break;
            case 1:
                paymentByWx();
                CountUtils.addAppCount(mContext, AppCountEnum.C10036, "payType", "微信");

                break;
            case 2:
                paymentByZfb();
                CountUtils.addAppCount(mContext, AppCountEnum.C10036, "payType", "支付宝");
                break;
            case 3:
                paymentByZfbHuaBei();
                CountUtils.addAppCount(mContext, AppCountEnum.C10036, "payType", "花呗分期");
                break;
            case 4:
                paymentJD();
                CountUtils.addAppCount(mContext, AppCountEnum.C10036, "payType", "京东支付");
                break;
        }
    }

    /**
     * 京东支付
     */
    private void paymentJD() {
        // Fetches server-signed parameters, then starts the JD Pay SDK. Its outcome is read in
        // onActivityResult through initBackJD.
        progressDialog.show();

        final Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", SPUtils.getToken());
        // Every payment request on this screen sends the same terminalType "2" with the order id
        // and token.
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.appJDPay)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        progressDialog.dismiss();
                        // An unknown host is treated as a network problem. Any other request error
                        // is shown as a system error and reported.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.appWXPay);
                        }
                    }

                    @Override
                    public void onResponse(String response, int arg0) {
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.optString("status");
                            // Status "0" continues to payment, status "6101" logs the user out,
                            // and any other status shows the server's msg.
                            if ("0".equals(status)) {
                                JDPayAuthor jdPayAuthor = new JDPayAuthor();
                                JSONObject dataJSONObject = object.optJSONObject("data");
                                // A missing data or result object makes a later call throw. The
                                // catch block below then shows "获取数据失败" and reports the raw
                                // response.
                                JSONObject result = dataJSONObject.optJSONObject("result");
                                String jsonStr = result.getString("orderId");
                                String merchant = result.getString("merchant");
                                String appId = result.getString("appId");
                                String signData = result.getString("signData");
                                jdPayAuthor.author(SubmitOrderActivity.this, jsonStr, merchant, appId, signData, "");

                            } else if ("6101".equals(status)) {
                                SystemHelp.logout(mContext);
                            } else {
                                UIUtils.showToast(object.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.appWXPay);
                            }
                        } catch (Exception e) {
                            UIUtils.showToast("获取数据失败");
                            LogManager.reportExceptionError(params, response, e, Constant.appWXPay);
                        }
                    }
                });


    }

    private void doFqlPay(String orderNo) {
        // The progress dialog is closed by onOpenSuccess, by onPayResult, or by the JSON failure
        // path below.
        progressDialog.show();
        // Builds the Ixlelor return link: every "api/" in rootUrl is removed, then the path and id
        // are appended. For example, "<root>/api/" with orderNo "N" and account "A" becomes
        // "<root>/ixlelor/pay?orderId=N-A".
        String redirect_url = Constant.rootUrl.replace("api/", "") + "ixlelor/pay" + "?orderId=" + orderNo + "-" + SPUtils.getAccount();
        // Extra fields sent to the SDK as the attach payload of the PayRequest.
        JSONObject mPayExtrInfoJsObj = new JSONObject();
        try {
            mPayExtrInfoJsObj.put("agent", "YOUR_FQL_AGENT_ID");
            mPayExtrInfoJsObj.put("channel", "leka");
            mPayExtrInfoJsObj.put("btn_color", "3B9BFF");
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            ToastUtils.showShort(e.getMessage());
            return;
        }
        // Hands the return link and extras to FqlPaySDK. Result code 0 counts as success; any
        // other code shows the SDK's info text.
        FqlPaySDK.doFqlPay(new PayRequest().
                setRedirectUrl(redirect_url).
                setAttach(mPayExtrInfoJsObj), new PayCallback() {
            @Override
            public void onOpenSuccess() {
                progressDialog.dismiss();
            }

            @Override
            public void onPayResult(com.ixlelor.core.PayResult payResult) {
                progressDialog.dismiss();
                if (0 == payResult.getCode()) {
                    paySuccess();
                } else {
                    ToastUtils.showShort(payResult.getInfo());
                }
            }
        });
    }

    /**
     * Common end point for every successful payment. It logs completion, opens the course page for
     * mCourseId, and closes this screen.
     */
    private void paySuccess() {
        CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "支付完成");
        CourseInfoActivity.startTop(mContext, mCourseId);
        finish();
    }

    /**
     * 微信支付
     */
    private void paymentByWx() {
        // Fetches prepay fields from the server and sends a PayReq through the WeChat SDK. This
        // screen treats a WX_PLAY_END event, handled in MesssageEventBus, as WeChat success.
        progressDialog.show();

        final Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.appWXPay)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.appWXPay);
                        }
                    }

                    @Override
                    public void onResponse(String response, int arg0) {
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.optString("status");
                            if ("0".equals(status)) {


                                PayReq req = new PayReq();
                                // Server keys map onto PayReq fields under different names: mchId
                                // becomes partnerId, attr becomes packageValue, and timestamp
                                // becomes timeStamp. A missing key makes getString throw into the
                                // catch block.
                                String appId = object.optJSONObject("data").optJSONObject("result").getString("appId");
                                req.appId = appId;
                                req.partnerId = object.optJSONObject("data").optJSONObject("result").getString("mchId");
                                req.prepayId = object.optJSONObject("data").optJSONObject("result").getString("prepayId");
                                req.packageValue = object.optJSONObject("data").optJSONObject("result").getString("attr");
                                req.nonceStr = object.optJSONObject("data").optJSONObject("result").getString("nonceStr");
                                req.timeStamp = object.optJSONObject("data").optJSONObject("result").getString("timestamp");
                                req.sign = object.optJSONObject("data").optJSONObject("result").getString("sign");
                                // The API is registered with the app id from the response before
                                // checking whether the client app is installed. Without the app,
                                // only a toast is shown.
                                api = WXAPIFactory.createWXAPI(SubmitOrderActivity.this, appId, false);
                                api.registerApp(appId);
                                if (api.isWXAppInstalled()) {
                                    api.sendReq(req);
                                } else {
                                    MyToast.show(SubmitOrderActivity.this, "您还未安装微信客户端");
                                }
                            } else if ("6101".equals(status)) {
                                SystemHelp.logout(mContext);
                            } else {
                                UIUtils.showToast(object.optString("msg"));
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
     * 分期乐支付
     */
    private void paymentByFql() {
        // Instalment payment through the Ixlelor SDK. doFqlPay runs only after the server accepts
        // the user-info call below.
        progressDialog.show();

        final Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        // Ixlelor needs a fillUserInfo call first, sending the token both as a parameter and as a
        // header. Only status "0" goes on to doFqlPay. This path has no logout branch, so every
        // other status just shows msg.
        OkHttpUtils.get()
                .url(Constant.fillUserInfo)
                .params(params)
                .addHeader("token", SPUtils.getToken())
                .addHeader("terminalType", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.appAlipay);
                        }
                    }

                    @Override
                    public void onResponse(String response, int arg0) {
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.optString("status");
                            if ("0".equals(status)) {

                                doFqlPay(orderId);
                            } else {
                                UIUtils.showToast(object.optString("msg"));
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
     * Message code that marks a PayTask result posted from the payment thread, so mHandler can
     * tell it apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝花呗支付
     */
    private void paymentByZfbHuaBei() {
        // Same request shape as paymentByZfb, plus periodId from the row click or the period
        // popup. The returned sign goes through the same pay method and handler.
        progressDialog.show();

        final Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("periodId", periodId);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.huabeiPay)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.appAlipay);
                        }
                    }

                    @Override
                    public void onResponse(String response, int arg0) {
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.optString("status");
                            if ("0".equals(status)) {
                                // Only data.sign is read. If data is missing, optJSONObject
                                // returns null and the next call throws into the catch block.
                                String sign = object.optJSONObject("data").optString("sign");

                                pay(sign);
                            } else {
                                UIUtils.showToast(object.optString("msg"));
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
     * 支付宝支付
     */
    private void paymentByZfb() {
        // Requests a signed order string for plain payment. Its result goes through pay and
        // mHandler, the same path the instalment payment uses.
        progressDialog.show();

        final Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.appAlipay)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.appAlipay);
                        }
                    }

                    @Override
                    public void onResponse(String response, int arg0) {
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.optString("status");
                            if ("0".equals(status)) {
                                String sign = object.optJSONObject("data").optString("sign");

                                pay(sign);
                            } else {
                                UIUtils.showToast(object.optString("msg"));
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
     * REQCODE is checked first. Any returned data for it retries the Ixlelor flow. Otherwise,
     * result code 1024 carries the JD Pay outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned data, neither branch runs, so a cancelled screen causes no action.
        if (data != null) {
            if (REQCODE == requestCode) {
                paymentByFql();
            } else if (1024 == resultCode) {
                initBackJD(data);
            }
        }
    }

    /**
     * 判断京东支付结果
     *
     * @param data
     */
    private void initBackJD(Intent data) {
        // Only the success marker acts; the cancel, fail and unset-return markers leave the user
        // on this screen with no message.
        String result = data.getStringExtra("jdpay_Result");
        if (result.contains("JDP_PAY_SUCCESS")) {
            //支付成功
            paySuccess();
        } else if (result.contains("JDP_PAY_CANCEL")) {
            //支付取消
        } else if (result.contains("JDP_PAY_FAIL")) {
            //支付失败
        } else if (result.contains("JDP_PAY_NOTHING")) {
            //未设置返回地址
        }
    }

    /**
     * PayTask.payV2 blocks until the payment UI returns, so it runs on a new thread. Its result
     * map is posted to mHandler, which touches views on the thread that created the handler.
     */
    private void pay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SubmitOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created during activity construction, so it uses the main looper. It turns the PayTask
     * result map into a PayResult.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // Only resultStatus "9000" counts as success. The dialog cannot be cancelled,
                    // so the user must confirm before paySuccess runs.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        new AlertDialog.Builder(SubmitOrderActivity.this)
                                .setMessage("支付成功,快去学习吧")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        paySuccess();
                                    }
                                })
                                .show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        Toast.makeText(SubmitOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // After a failed instalment payment, the instalment info is reloaded with
                        // mRefreshType set, so the rebuilt payment list keeps the instalment row
                        // selected.
                        if (HUABEITAG.equals(mTypeId)) {
                            mQueryOrderInfoPresenter.huabeiPeriodInfo(orderId);
                            mRefreshType = true;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread, so paySuccess can start an activity and finish this one
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(MessageEvent messageEvent) {
        if (messageEvent.type == EventConstant.WX_PLAY_END) {
            paySuccess();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in init so the finished activity stops receiving events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReloadData() {
        // Re-runs the whole three-step load chain from the start. Unless mRefreshType is set, the
        // first payment row is selected again.
        mQueryOrderInfoPresenter.queryOrder(orderId);
    }
}
