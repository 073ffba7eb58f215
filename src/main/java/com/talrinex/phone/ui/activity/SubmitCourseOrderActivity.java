/*
 * Shows an order-confirmation screen for one course and submits the order. init reads the course
 * from the launch intent, fills the header and the price breakdown, and attaches a contact
 * presenter. Tapping submit first fetches the user's profile: if no phone number is bound, a
 * dialog sends the user to phone binding; otherwise commitOrder posts the order and opens the
 * payment screen. A coupon popup toggles at most one entry of the shared tempList and rewrites the
 * discount and amount-due labels from the chosen coupon. One progress dialog spans the profile
 * request and the order request.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.Course;
import com.renlerio.common.domain.CoursesBean;
import com.renlerio.common.domain.CuponSelect;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.CourseComboAdapter;
import com.talrinex.phone.adapter.MyUseQuickAdapter;
import com.talrinex.phone.api.module.MyInfoNew;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.mine.presenter.ContactPresenter;
import com.talrinex.phone.core.mine.view.ContactView;
import com.talrinex.phone.customview.dialog.SelectDialog;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 提交课程订单
 */
public class SubmitCourseOrderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_combo_select)
    TextView tvComboSelect;
    @BindView(R.id.tv_combo_style)
    TextView tvComboStyle;
    @BindView(R.id.rl_combo_select)
    RelativeLayout rlComboSelect;
    @BindView(R.id.tv_combo_numgo)
    TextView tvComboNumgo;
    @BindView(R.id.tv_combo_numsub)
    TextView tvComboNumsub;
    @BindView(R.id.tv_combo_numnew)
    TextView tvComboNumnew;
    @BindView(R.id.rl_root_order)
    RelativeLayout rlRootOrder;
    @BindView(R.id.tv_go_order)
    TextView tvGoOrder;
    @BindView(R.id.tv_title_taocan)
    TextView tvTitleTaocan;

    /**
     * Coupon entries shared by the popup adapter, the click handler and setCuponName. Each entry
     * marks itself chosen with isSelect "1" and not chosen with "0".
     */
    private List<CuponSelect> tempList;
    private double subPrice = 0.00;
    private CourseComboAdapter comboAdapter;
    private CoursesBean coursesBean;
    private MyUseQuickAdapter adapter;
    private CustomPopWindow mListPopWindow;

    /**
     * Index into tempList of the entry last chosen in the popup. It starts at 0, matching the
     * first entry, which is the one marked chosen whenever the list is filled.
     */
    private int selectIndex = 0;
    private String coursesId;

    /**
     * Course passed in the launch intent. It drives the header, the initial price breakdown and
     * the course id sent by commitOrder.
     */
    private CourseBean mCourseBean;
    private ContactPresenter mContactPresenter;

    /**
     * Passes only the course id as the "CoursesId" extra. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context such as an application context start the screen.
     */
    public static void start(Context mContext, String coursesId) {
        Intent intent = new Intent();
        intent.putExtra("CoursesId", coursesId);
        intent.setClass(mContext, SubmitCourseOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Sends the whole course as a Serializable extra under "CourseBean", the key init reads back.
     * This overload adds no FLAG_ACTIVITY_NEW_TASK, so the activity opens in the caller's task.
     */
    public static void start(Context mContext,
                             CourseBean courseBean) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CourseBean", courseBean);

        intent.putExtras(bundle);
        intent.setClass(mContext, SubmitCourseOrderActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Records a usage count, then reads both possible extras. The presenter is attached to
     * mContactView before initView, so a submit tap always finds a listener for the profile
     * result.
     */
    @Override
    public void init() {

        CountUtils.addAppCount(mContext, AppCountEnum.C10034);

        setTitle("我的订单");
        coursesId = getIntent().getStringExtra("CoursesId");
        mCourseBean = (CourseBean) getIntent().getSerializableExtra("CourseBean");
        mContactPresenter = new ContactPresenter(this);
        mContactPresenter.attachView(mContactView);
        initView();
    }

    /**
     * Instance field initializers run when the activity is constructed, so this listener already
     * exists by the time init passes it to attachView.
     */
    ContactView mContactView = new ContactView() {
        @Override
        public void getInfoSuccess(MyInfoNew info) {
            // On an empty phone number the progress dialog is closed here. On the other branch it
            // stays visible until commitOrder's network callback closes it, so the user sees one
            // continuous wait.
            if (TextUtils.isEmpty(info.getUserDetail().getPhone())) {
                progressDialog.dismiss();
                showBindPhoneDialog();
            } else {
                commitOrder();
            }
        }

        @Override
        public void getInfoFailed(String message) {
            progressDialog.dismiss();
            UIUtils.showToast(message);
        }
    };

    /**
     * Fills the header from mCourseBean and sets the price labels through initPrice. It then
     * resets the coupon row to "no usable coupon", because no coupon list has been loaded at this
     * point.
     */
    private void initView() {
        tvTitleTaocan.setText(mCourseBean.getTitle());
        PicassoHelp.initDefaultImage(mCourseBean.getCover(), ivImg);
        tvHead.setText(String.valueOf(mCourseBean.getTitle()));
        tvCount.setText(mCourseBean.getApplyNum() + "人报名");
        initPrice();
        tvComboSelect.setText("无可用优惠劵");
        tvComboStyle.setText("");
        // A disabled view does not fire its click listener, so tapping the coupon row cannot open
        // the popup while no coupons are shown.
        rlComboSelect.setEnabled(false);
    }

    /**
     * Fills the unit price and the three summary labels (amount payable, discount, amount due).
     * When the course carries a discount, the discounted price replaces the list price.
     */
    private void initPrice() {
        try {
            // The discount flag arrives as a string and only the exact text "true" enables the
            // discounted branch. Writing the constant first means a null flag simply takes the
            // else branch.
            if ("true".equals(mCourseBean.getDiscount())) {
                tvPrice.setText("¥" + mCourseBean.getDiscountInfo().getDiscount());
                //应付款
                tvComboNumgo.setText("¥" + mCourseBean.getPrice());
                //优惠
                Double sub = Double.
                        parseDouble(mCourseBean.getPrice()) - Double.parseDouble(mCourseBean.getDiscountInfo().getDiscount());
                // The discount is the list price minus the discounted price, rounded by
                // roundPrice. For example, price "199" and discount "149" give 50.0, shown as
                // "-¥50.0".
                tvComboNumsub.setText("-¥" + roundPrice(sub));
                //实付款
                tvComboNumnew.setText("¥" + mCourseBean.getDiscountInfo().getDiscount());
            } else {
                tvPrice.setText("¥" + mCourseBean.getPrice());
                tvComboNumgo.setText("¥" + mCourseBean.getPrice());
                tvComboNumsub.setText("-¥" + "0");
                tvComboNumnew.setText("¥" + mCourseBean.getPrice());
            }
        } catch (Exception e) {
            tvPrice.setText("¥" + mCourseBean.getPrice());
            //应付款
            tvComboNumgo.setText("¥" + mCourseBean.getPrice());
            //优惠
            tvComboNumsub.setText("-¥" + "0");
            //实付款
            tvComboNumnew.setText("¥" + mCourseBean.getPrice());
        }


    }

    private void getConfirmationOrder() {
        final Map<String, String> params = new HashMap<>();
        params.put("id", coursesId);
        params.put("token", SPUtils.getToken());
        params.put("goodsType", "6810");
        params.put("terminalType", "2");
        OkHttpUtils.
                get().
                url(Constant.getConfirmationOrder).
                params(params).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            LogManager.reportSystemError(params, e, Constant.getConfirmationOrder);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            if ("0".equals(status)) {
                                JSONObject data = json.optJSONObject("data");
                                Gson gson = new Gson();
                                Course course = gson.fromJson(UIUtils.getReplace(data.getJSONObject("course")), Course.class);
                                coursesBean = new CoursesBean();
                                coursesBean.setId(course.getCourseId());
                                coursesBean.setTitle(course.getTitle());
                                coursesBean.setApplyNum(course.getApplyNum());
                                coursesBean.setPrice(course.getPrice());
                                coursesBean.setCover(course.getCover());
                                initView();
                                if (data.optBoolean("canNotUseCoupon")) {
                                    if (!TextUtils.isEmpty(data.opt("canUseCoupons").toString())) {
                                        String str = data.getJSONArray("canUseCoupons").toString();
                                        tempList = gson.fromJson(str, new TypeToken<ArrayList<CuponSelect>>() {
                                        }.getType());
                                    } else {
                                        tempList = new ArrayList<>();
                                    }
                                } else {
                                    tempList = new ArrayList<>();
                                }
                                if (tempList.size() > 0) {
                                    tempList.get(0).setIsSelect("1");
                                    setCuponName(0);
                                } else {
                                    tvComboSelect.setText("无可用优惠劵");
                                    tvComboStyle.setText("");
                                    rlComboSelect.setEnabled(false);
                                }
                            } else if ("6101".equals(status)) {
                                SystemHelp.logout(mContext);
                            } else {
                                UIUtils.showToast(json.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.getConfirmationOrder);
                            }
                        } catch (Exception e) {
                            LogManager.reportExceptionError(params, response, e, Constant.getConfirmationOrder);
                        }
                    }
                });
    }

    private void selectCopon() {
        final Map<String, String> params = new HashMap<>();
        params.put("courseId", coursesBean.getId());
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.
                get().
                url(Constant.queryCanReceiveUseUseCouponsForUser).
                params(params).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.queryCanReceiveUseUseCouponsForUser);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            if ("0".equals(json.optString("status"))) {
                                JSONObject data = json.optJSONObject("data");
                                String str = data.getJSONArray("result").toString();
                                Gson gson = new Gson();
                                tempList = gson.fromJson(str, new TypeToken<ArrayList<CuponSelect>>() {
                                }.getType());
                                if (tempList.size() > 0) {
                                    tempList.get(0).setIsSelect("1");
                                    setCuponName(0);
                                } else {
                                    tvComboSelect.setText("无可用优惠劵");
                                    tvComboStyle.setText("");
                                    rlComboSelect.setEnabled(false);
                                }
                            } else {
                                UIUtils.showSystemErorrToast();
                                LogManager.reportDataError(params, response, Constant.queryCanReceiveUseUseCouponsForUser);
                            }
                        } catch (Exception e) {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportExceptionError(params, response, e, Constant.queryCanReceiveUseUseCouponsForUser);
                        }
                    }
                });
    }

    /**
     * Shows coupon i as a "spend X, save Y" label with its scope text. It sets the discount label
     * to the coupon amount and recomputes the amount due from coursesBean's price. Index i must be
     * valid for tempList.
     */
    private void setCuponName(int i) {
        tvComboSelect.setText("满" + tempList.get(i).getLimitAmount() + "减" + tempList.get(i).getAmount());
        tvComboStyle.setText(tempList.get(i).getUseScopeDesc());
        tvComboNumsub.setText("-¥" + tempList.get(i).getAmount());
        // Amount due is the course price minus the coupon amount, rounded. For example, price
        // "199" and amount "20" give 179.0, shown as "¥179.0".
        tvComboNumnew.setText("¥" + roundPrice(
                Double.valueOf(coursesBean.getPrice())
                        - Double.valueOf(tempList.get(i).getAmount())
        ));
    }


    /**
     * 保留2位小数
     */
    public double roundPrice(Double number) {
        // "#.00" keeps two decimals with the default HALF_EVEN rounding. Locale.US fixes the
        // decimal separator to '.', so the formatted text can always be parsed back by
        // Double.valueOf.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        // The result is re-parsed into a double, so trailing zeros are lost when concatenated. For
        // example, 12.3456 formats as "12.35" and returns 12.35, while 49.5 formats as "49.50" and
        // returns 49.5.
        return Double.valueOf(df.format(number));
    }


    /**
     * Inflates the coupon list layout, wires it via handleListView, then builds the popup full
     * width at wrap height. Touching outside the popup closes it.
     */
    private void collectCoupons() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText("使用优惠劵");
        // handleListView runs before mListPopWindow is assigned. This works because its back
        // listener reads the field only when clicked, after create() has run.
        handleListView(view);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)
                .create();
        // Anchored to the root layout so that the popup slides in along the bottom edge of the
        // screen.
        mListPopWindow.showAtLocation(rlRootOrder, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void handleListView(View view) {
        final TextView tv = (TextView) view.findViewById(R.id.tv_back);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopWindow.dissmiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager cm = new LinearLayoutManager(this);
        cm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(cm);
        // The adapter gets the same tempList instance that the click handler mutates. Changes to
        // isSelect are therefore visible once setNewData refreshes the list.
        adapter = new MyUseQuickAdapter(this, tempList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the chosen entry toggles it off or back on. Tapping a different entry
                // clears the old one and chooses the new one. For example, with selectIndex 0,
                // tapping position 2 sets entry 0 to "0" and entry 2 to "1", then stores 2.
                if (selectIndex == position) {
                    tempList.get(position).setIsSelect("1".equals(tempList.get(position).getIsSelect()) ? "0" : "1");
                } else {
                    tempList.get(selectIndex).setIsSelect("0");
                    tempList.get(position).setIsSelect("1");
                    selectIndex = position;
                }
                // After either branch selectIndex equals position, so this tests the tapped entry.
                // When it is off, the labels revert to the full course price with a zero discount.
                if ("1".equals(tempList.get(selectIndex).getIsSelect())) {
                    //选择了
                    setCuponName(position);
                } else {
                    tvComboSelect.setText("未选择优惠劵");
                    tvComboStyle.setText("");
                    tvComboNumgo.setText("¥" + coursesBean.getPrice());
                    tvComboNumsub.setText("-¥" + "0");
                    tvComboNumnew.setText("¥" + coursesBean.getPrice());
                }
                // Rebinds the adapter so each row redraws its selection state.
                adapter.setNewData(tempList);


            }
        });
    }

    /**
     * Requests an order for mCourseBean's course id with fixed type and terminal parameters. Both
     * callbacks dismiss the progress dialog that onViewClicked showed.
     */
    private void commitOrder() {
        final Map<String, String> params = new HashMap<>();
        params.put("courseId", mCourseBean.getCourseId());
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        params.put("type", "5220");
        OkHttpUtils.
                get().
                url(Constant.subOrder).
                params(params).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            // Network failures other than an unknown host are only reported to the
                            // log service. The user sees no toast in that case.
                            LogManager.reportSystemError(params, e, Constant.subOrder);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            if ("0".equals(status)) {
                                JSONObject data = json.optJSONObject("data");
                                JSONObject order = data.optJSONObject("order");
                                // A sticky event stays stored on the default EventBus, so
                                // subscribers that register later still receive the updated count.
                                EventBus.getDefault().postSticky(new MessageEvent("4", EventConstant.COUNT_MINE_NUMBER));
                                // Hands the server's order id, order number, payable amount and
                                // title to the payment screen, along with the course id and
                                // teaching method from the launch intent.
                                PaymentActivity.
                                        start(mContext,
                                                order.optString("id"),
                                                order.optString("orderNo"),
                                                order.optString("payableMoney"),
                                                mCourseBean.getCourseId(),
                                                mCourseBean.getTeachingMethod(),
                                                order.optString("title"));
                                CountUtils.addAppCount(mContext, AppCountEnum.C10035);
                            } else if ("6101".equals(status)) {
                                SystemHelp.logout(mContext);
                            } else {
                                UIUtils.showToast(json.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.subOrder);
                            }
                        } catch (Exception e) {
                            // Parse failures in the response are only logged. The progress dialog
                            // was already dismissed at the top of this callback.
                            LogManager.reportExceptionError(params, response, e, Constant.subOrder);
                        }
                    }
                });
    }

    @OnClick({R.id.tv_go_order, R.id.rl_combo_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_order:
                // The progress dialog stays up across the profile request. It is closed by
                // getInfoFailed, by the empty-phone branch of getInfoSuccess, or by commitOrder's
                // callbacks.
                progressDialog.show();
                mContactPresenter.getMyInfo(SPUtils.getToken());
                break;
            case R.id.rl_combo_select:
                collectCoupons();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to bind a phone number. Either button only closes the dialog, apart from the
     * navigation on confirm, so the order is not resubmitted from here.
     */
    private void showBindPhoneDialog() {
        final SelectDialog customDialog = new SelectDialog(mContext, R.style.CustomDialog);
        customDialog.setTitle("绑定手机号");
        customDialog.setContent("为了保障您的消费权益，请绑定手机号码。");
        customDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens phone binding with the stored token before closing the dialog.
                BindPhoneActivity.start(mContext, SPUtils.getToken(), false, false);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Layout inflated for this screen; the binding class looks up every bound view id in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_course_order;
    }

}
