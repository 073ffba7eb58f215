/*
 * Collects a buyer's details for an instalment application on a course order and posts them to the
 * server. init() copies the name, phone, course title, order number and payable amount from the
 * launching Intent into a fqlSubmitBean and into the matching views. The user then picks identity,
 * education and loan cycle from bottom pop-ups, which write their choice back into text views. On
 * the submit tap, initSubmit() checks the fields and moves them into the bean, and submitFqlInfo()
 * posts the bean. When the server answers with status "0", the activity returns RESULT_OK and
 * finishes.
 */
package com.talrinex.phone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.renlerio.common.config.Constant;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.customview.WheelView;
import com.talrinex.phone.domain.fqlSubmitBean;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class IxleLorInfoActivity extends BaseActivity {
    /**
     * Education levels shown in the wheel, from below high school up to doctorate; the chosen
     * position, not its text, is what gets submitted as education.
     */
    private static final String[] PLANETS = new String[]{"高中以下", "高中", "中专", "大专", "本科", "硕士", "博士"};
    /**
     * Loan cycle choices in months; unlike education, the chosen text itself, such as "12个月", is
     * submitted as loanCycle.
     */
    private static final String[] TIMES = new String[]{"3个月", "6个月", "9个月", "12个月", "15个月", "18个月", "24个月"};
    /**
     * Index into PLANETS. It is reset to 3 each time the education wheel opens and is then updated
     * by the wheel listener.
     */
    private int mStudyIndex;
    /**
     * Index into TIMES, kept the same way as mStudyIndex but for the loan cycle wheel.
     */
    private int mTimeIndex;
    /**
     * Created in init() with the order fields, completed by initSubmit() with the user's input,
     * and read field by field in submitFqlInfo().
     */
    private fqlSubmitBean mFqlSubmitBean;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.header_group)
    LinearLayout headerGroup;
    @BindView(R.id.et_input_name)
    EditText etInputName;
    @BindView(R.id.et_input_identity)
    EditText etInputIdentity;
    @BindView(R.id.tv_input_tag)
    TextView tvInputTag;
    @BindView(R.id.tv_identity_name)
    TextView tvIdentityName;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.tv_study_tag)
    TextView tvStudyTag;
    @BindView(R.id.tv_study_name)
    TextView tvStudyName;
    @BindView(R.id.tv_study)
    TextView tvStudy;
    @BindView(R.id.et_input_qq)
    EditText etInputQq;
    @BindView(R.id.et_input_school)
    EditText etInputSchool;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_course_get_price)
    TextView tvCourseGetPrice;
    @BindView(R.id.tv_time_tag)
    TextView tvTimeTag;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_submit_info)
    TextView tvSubmitInfo;

    /**
     * Holds whichever pop-up was shown last: the identity chooser and both wheels store their
     * window here, and their buttons dismiss what this field holds at click time.
     */
    private CustomPopWindow mIdentitypWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fql_info;
    }

    @Override
    public void init() {
        //姓名拿过来，手机号拿过来，商品信息拿过来
        String name = getIntent().getStringExtra("NAME");
        String phone = getIntent().getStringExtra("PHONE");
        String TITLE = getIntent().getStringExtra("TITLE");
        String ORDERNO = getIntent().getStringExtra("ORDERNO");
        String PAYABLEMONEY = getIntent().getStringExtra("PAYABLEMONEY");
        // The payable amount fills both applyMoney and loanMoney and both price views, so the
        // requested loan always equals the order total.
        mFqlSubmitBean = new fqlSubmitBean();
        mFqlSubmitBean.setApplyMoney(PAYABLEMONEY);
        mFqlSubmitBean.setLoanMoney(PAYABLEMONEY);
        mFqlSubmitBean.setCourseName(TITLE);
        mFqlSubmitBean.setOrdersNo(ORDERNO);
        etInputName.setText(name);
        etInputPhone.setText(phone);
        tvCoursePrice.setText(PAYABLEMONEY);
        tvCourseGetPrice.setText(PAYABLEMONEY);
        tvCourseName.setText(TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers through IxleLorInfoActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.rl_identity_click, R.id.rl_study_click, R.id.rl_time_click, R.id.tv_submit_info})
    public void onViewClicked(View view) {
        // Each chooser branch first hides the soft keyboard from the focused view, so it does not
        // stay open over the pop-up shown at the bottom.
        switch (view.getId()) {
            case R.id.rl_identity_click:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showIdentityView();
                break;
            case R.id.rl_study_click:
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // true opens the education wheel and false opens the loan cycle wheel.
                showWheelView(true);
                break;
            case R.id.rl_time_click:
                InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showWheelView(false);
                break;
            case R.id.tv_submit_info:
                // initSubmit() returns true when a field is missing, so the request is sent only
                // when it returns false.
                if (!initSubmit()) {
                    submitFqlInfo();
                }
                break;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first empty or invalid one with a toast,
     * returning true. Each field that passes is copied into the bean first, so a false result
     * means every user field is set. Fields copied before a later failure are overwritten on the
     * next attempt.
     */
    private boolean initSubmit() {
        if (TextUtils.isEmpty(etInputName.getText())) {
            ToastUtils.showShort("请输入姓名");
            return true;
        } else {
            mFqlSubmitBean.setName(etInputName.getText().toString());
        }
        // Only the length is checked: exactly 18 characters passes, so a 17-character entry shows
        // the toast and stops.
        if (TextUtils.isEmpty(etInputIdentity.getText()) || etInputIdentity.getText().length() != 18) {
            ToastUtils.showShort("请输入身份证");
            return true;
        } else {
            mFqlSubmitBean.setIdCard(etInputIdentity.getText().toString());
        }
        if (TextUtils.isEmpty(tvIdentity.getText())) {
            ToastUtils.showShort("请选择您的身份");
            return true;
        } else {
            // The identity text comes from the identity pop-up: "大学生" is sent as "1" and any other
            // choice as "2".
            mFqlSubmitBean.setIdentityType("大学生".equals(tvIdentity.getText().toString()) ? "1" : "2");
        }
        if (TextUtils.isEmpty(tvStudy.getText())) {
            ToastUtils.showShort("请选择您的学历");
            return true;
        } else {
            // Education is sent as the index rather than the label; for example, 本科 sits at index
            // 4 in PLANETS and is sent as "4".
            mFqlSubmitBean.setEducation(String.valueOf(mStudyIndex));
        }

        if (TextUtils.isEmpty(etInputQq.getText())) {
            ToastUtils.showShort("请输入QQ号码");
            return true;
        } else {
            mFqlSubmitBean.setQqAccount(etInputQq.getText().toString());
        }
        if (TextUtils.isEmpty(etInputSchool.getText())) {
            ToastUtils.showShort("请输入您的分院名称");
            return true;
        } else {
            mFqlSubmitBean.setCollegeName(etInputSchool.getText().toString());
        }
        if (TextUtils.isEmpty(etInputPhone.getText())) {
            ToastUtils.showShort("请输入您的手机号码");
            return true;
        } else {
            mFqlSubmitBean.setPhone(etInputPhone.getText().toString());
        }

        if (TextUtils.isEmpty(tvTime.getText())) {
            ToastUtils.showShort("请选择您的借款周期");
            return true;
        } else {
            // The cycle is sent as the displayed text, e.g. "12个月", not as TIMES' index.
            mFqlSubmitBean.setLoanCycle(tvTime.getText().toString());
        }
        return false;
    }

    //提交信息
    private void submitFqlInfo() {
        // The dialog shown here is dismissed first thing in both callbacks, so it closes on
        // success, server error or network failure alike.
        progressDialog.show();
        // Final so the callbacks can hand the same request parameters to LogManager when reporting
        // a failure.
        final Map<String, String> params = new HashMap<>();
        params.put("name", mFqlSubmitBean.getName());
        params.put("idCard", mFqlSubmitBean.getIdCard());
        params.put("identityType", mFqlSubmitBean.getIdentityType());
        params.put("education", mFqlSubmitBean.getEducation());
        params.put("qqAccount", mFqlSubmitBean.getQqAccount());
        params.put("collegeName", mFqlSubmitBean.getCollegeName());
        params.put("phone", mFqlSubmitBean.getPhone());

        params.put("courseName", mFqlSubmitBean.getCourseName());
        params.put("applyMoney", mFqlSubmitBean.getApplyMoney());
        params.put("loanMoney", mFqlSubmitBean.getLoanMoney());
        params.put("loanCycle", mFqlSubmitBean.getLoanCycle());
        params.put("ordersNo", mFqlSubmitBean.getOrdersNo());

        // Every submission carries the stored login token and terminalType "2" alongside the form
        // fields.
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.post()
                .url(Constant.saveInfo)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // An unknown host only gets the network toast; any other failure also
                        // shows the generic error toast and is reported with the request
                        // parameters.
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
                            // Status "0" is the success case; any other status shows the server's
                            // msg and reports the raw response.
                            if ("0".equals(status)) {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                jsonObject1.optString("result");
                                ToastUtils.showShort("提交成功!");

                                // The "result" extra lets the launching screen tell a completed
                                // submission apart in its activity result.
                                Intent intent = new Intent();//创建Intent 对象
                                //装入数据
                                intent.putExtra("result", "success");
                                setResult(RESULT_OK, intent);
                                finish();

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

    //弹出学历或借款周期的滚轮选择框
    private void showWheelView(boolean type) {
        // A fresh wheel layout is inflated on every call and set up for the requested list before
        // the pop-up is built. The pop-up is then shown full width at the bottom, anchored to the
        // submit button.
        View view = LayoutInflater.from(this).inflate(R.layout.item_wheel_view, null);
        if (type) {
            handleWheelView(view);
        } else {
            handleWheelTimeView(view);
        }
        mIdentitypWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                //弹出popWindow时，背景是否变暗
                .enableBackgroundDark(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create();
        mIdentitypWindow.showAtLocation(tvSubmitInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void handleWheelView(View view) {
        final TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        final TextView tv_sure = view.findViewById(R.id.tv_sure);
        final WheelView view_wheel_wv = view.findViewById(R.id.wheel_view_wv);
        // With an offset of 2, the listener subtracts 2 from selectedIndex to get the array index:
        // a selectedIndex of 6 gives mStudyIndex 4, which is 本科.
        view_wheel_wv.setOffset(2);
        view_wheel_wv.setItems(Arrays.asList(PLANETS));
        // The wheel is preselected at 3 and mStudyIndex is set to 3 as well, so confirming without
        // scrolling writes PLANETS[3], 大专.
        view_wheel_wv.setSeletion(3);
        mStudyIndex = 3;
        view_wheel_wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                mStudyIndex = selectedIndex - 2;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIdentitypWindow.dissmiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming fills tvStudy, which initSubmit() requires to be non-empty.
                // Cancelling leaves any earlier choice in place.
                tvStudy.setText(PLANETS[mStudyIndex]);
                mIdentitypWindow.dissmiss();
            }
        });
    }

    /**
     * Mirrors handleWheelView for TIMES and mTimeIndex, and also retitles the pop-up for the loan
     * cycle.
     */
    private void handleWheelTimeView(View view) {
        final TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        final TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("借款周期");
        final WheelView view_wheel_wv = view.findViewById(R.id.wheel_view_wv);
        view_wheel_wv.setOffset(2);
        view_wheel_wv.setItems(Arrays.asList(TIMES));
        // The default of 3 means confirming without scrolling picks "12个月".
        view_wheel_wv.setSeletion(3);
        mTimeIndex = 3;
        view_wheel_wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                mTimeIndex = selectedIndex - 2;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIdentitypWindow.dissmiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTime.setText(TIMES[mTimeIndex]);
                mIdentitypWindow.dissmiss();
            }
        });
    }

    /**
     * Builds the identity pop-up the same way as the wheels and stores it in the shared
     * mIdentitypWindow, so its buttons can dismiss it.
     */
    private void showIdentityView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_identity_view, null);
        handleCateitemView(view);
        mIdentitypWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                //弹出popWindow时，背景是否变暗
                .enableBackgroundDark(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create();
        mIdentitypWindow.showAtLocation(tvSubmitInfo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Both options copy their own label into tvIdentity, and initSubmit() later maps that label to
     * identityType. Cancel closes the pop-up without changing the current choice.
     */
    private void handleCateitemView(View view) {
        final TextView tv_study = view.findViewById(R.id.tv_study);
        final TextView tv_work = view.findViewById(R.id.tv_work);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvIdentity.setText(tv_study.getText().toString());
                mIdentitypWindow.dissmiss();
            }
        });
        tv_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvIdentity.setText(tv_work.getText().toString());
                mIdentitypWindow.dissmiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIdentitypWindow.dissmiss();
            }
        });
    }
}
