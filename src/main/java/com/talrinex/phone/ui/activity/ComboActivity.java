/*
 * Lets the user pick one of the course packs that contain a given course, showing the pack's
 * price, the struck-through sum of its course prices and its course list, then hands the choice
 * back to the caller. init reads the course id and bought flag from the intent and calls initData,
 * which requests the packs. On success the JSON "packs" array is parsed into myCombos, and
 * initView builds the header, the tag row and the adapter. Tag clicks move currentTndex, the
 * selection index that activityFinish and the order button also read; -1 means no pack. Both the
 * back key and the back icon go through activityFinish, which sets result code 20 before
 * finishing.
 */
package com.talrinex.phone.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.CoursesBean;
import com.renlerio.common.domain.MyCombo;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.CourseComboAdapter;
import com.talrinex.phone.base.BaseStatusActivity;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComboActivity extends BaseStatusActivity {

    @BindView(R.id.tv_go_order)
    TextView tvGoOrder;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.rv_combo)
    RecyclerView rvCombo;
    @BindView(R.id.rl_combo)
    RelativeLayout rlCombo;
    /**
     * Adapter for the courses of the pack being shown; initView gives it the header view as its
     * first row.
     */
    private CourseComboAdapter comboAdapter;
    /**
     * Courses of the pack currently listed; replaced on each pack tag click so it matches what the
     * adapter shows.
     */
    private List<CoursesBean> courses;
    private String infoCourseId;
    /**
     * Intent extra keys that init reads; the caller must use the same names.
     */
    private static final String COURSESID = "courseId";
    private static final String ISBUY = "isBuy";

    private LinearLayout llMoneyShow;
    private TextView tvMoneyXz;
    private TextView tvMoneyGq;
    /**
     * Packs parsed from the server response. Stays null until the first request succeeds, and both
     * activityFinish and the order button check for that.
     */
    private List<MyCombo> myCombos;
    private TagFlowLayout flComboStyle;
    /**
     * Tag labels: one per pack in myCombos order plus a trailing opt-out entry, so index i below
     * size()-1 maps to myCombos.get(i).
     */
    private List<String> strings;
    /**
     * Selected pack index, or -1 when none is selected. It starts at 0 to match the first tag,
     * which initView preselects.
     */
    private int currentTndex = 0;
    private TextView tvCpmboTitle;
    private boolean isBuy;
    private LinearLayout llCpmboTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_combo;
    }

    @Override
    public void init() {
        infoCourseId = getIntent().getStringExtra(COURSESID);
        isBuy = getIntent().getBooleanExtra(ISBUY, false);
        initData();
    }

    /**
     * Needs a non-empty list: on an empty packs array get(0) throws, and the catch in onResponse
     * turns that into the system-error layout. The first pack is shown until a tag is tapped.
     */
    private void initView(List<MyCombo> myCombos) {
        courses = myCombos.get(0).getCourses();
        myCombos.get(0).getCourses();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCombo.setLayoutManager(layoutManager);
        comboAdapter = new CourseComboAdapter(courses);
        // The header is inflated against the RecyclerView's parent only to get layout params. It
        // is not attached (false) because addHeaderView places it as the adapter's first row.
        View headView = getLayoutInflater().inflate(R.layout.head_combo, (ViewGroup) rvCombo.getParent(), false);
        llMoneyShow = (LinearLayout) headView.findViewById(R.id.ll_money_show);
        tvMoneyXz = (TextView) headView.findViewById(R.id.tv_money_xz);
        tvMoneyGq = (TextView) headView.findViewById(R.id.tv_money_gq);
        flComboStyle = (TagFlowLayout) headView.findViewById(R.id.fl_combo_style);
        tvCpmboTitle = (TextView) headView.findViewById(R.id.tv_cpmbo_title);
        llCpmboTitle = (LinearLayout) headView.findViewById(R.id.ll_cpmbo_title);
        comboAdapter.addHeaderView(headView);
        rvCombo.setAdapter(comboAdapter);
        rvCombo.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The original price is the sum of the course prices. With prices "10" and "20.5" it is
        // 30.5, which shows as "30.50". A non-numeric price makes parseDouble throw here, and that
        // lands in onResponse's catch.
        double zj = 0;
        for (CoursesBean coursesBean : courses) {
            zj = zj + Double.parseDouble(coursesBean.getPrice());
        }
        tvMoneyXz.setText("¥" + myCombos.get(0).getPrice());
        tvMoneyGq.setText("原价" + formatPrice(zj));
        // setFlags replaces every paint flag, so anti-aliasing has to be set again next to
        // strike-through.
        tvMoneyGq.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        strings = new ArrayList<>();
        for (MyCombo combo : myCombos) {
            strings.add(combo.getTitle());
        }
        // The opt-out tag is always last, and the click handler recognises it only by position ==
        // strings.size() - 1.
        strings.add("不选择套餐");
        final TagAdapter tagAdapter = new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ComboActivity.this).inflate(R.layout.tv, flComboStyle, false);
                tv.setText(strings.get(position));
                return tv;
            }
        };
        // Highlights tag 0 so the visible selection agrees with the initial currentTndex of 0.
        tagAdapter.setSelectedList(0);

        flComboStyle.setAdapter(tagAdapter);
        flComboStyle.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (position == strings.size() - 1) {
                    currentTndex = -1;
                    llMoneyShow.setVisibility(View.GONE);
                    llCpmboTitle.setVisibility(View.GONE);
                    comboAdapter.setNewData(new ArrayList<CoursesBean>());
                    return true;
                }
                if (position == currentTndex) {
                    currentTndex = -1;
                    llMoneyShow.setVisibility(View.GONE);
                    llCpmboTitle.setVisibility(View.GONE);
                    comboAdapter.setNewData(new ArrayList<CoursesBean>());
                    return true;
                } else {
                    currentTndex = position;
                }

                llMoneyShow.setVisibility(View.VISIBLE);
                llCpmboTitle.setVisibility(View.VISIBLE);
                rvCombo.setVisibility(View.VISIBLE);
                tvCpmboTitle.setText(myCombos.get(currentTndex).getTitle() + "包括以下课程:");
                double zj = 0;
                List<CoursesBean> courses1 = myCombos.get(position).getCourses();
                for (CoursesBean coursesBean : courses1) {
                    zj = zj + Double.parseDouble(coursesBean.getPrice());
                }
                tvMoneyGq.setText("原价" + formatPrice(zj));
                tvMoneyGq.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvMoneyXz.setText("¥" + myCombos.get(position).getPrice());
                // Keeps the courses field in step with the list the adapter now shows.
                courses = courses1;
                comboAdapter.setNewData(courses1);
                return true;
            }
        });


    }

    /**
     * Pattern "#.00" always gives two decimals but no minimum integer digit. So 30.5 gives
     * "30.50", and 0.5 gives ".50".
     */
    public String formatPrice(Double price) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return decimalFormat.format(price);
    }

    /**
     * Shows the loading layout over rlCombo and then issues a GET with the course id, token and
     * terminal type. An UnknownHostException shows the network-error layout. Other failures show
     * the system-error layout and are reported to LogManager with the params and endpoint.
     */
    private void initData() {
        showLayout(ViewType.LOAD, rlCombo);
        final Map<String, String> params = new HashMap<>();
        params.put("courseId", infoCourseId);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get().url(Constant.getPacksByCourseId).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e instanceof UnknownHostException) {
                    UIUtils.showToast("网络异常");
                    showLayout(ViewType.NETWORK_ERROR, rlCombo);
                } else {
                    UIUtils.showSystemErorrToast();
                    showLayout(ViewType.SYSTEM_ERROR, rlCombo);
                    LogManager.reportSystemError(params, e, Constant.getPacksByCourseId);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The success layout goes up before parsing. A non-"0" status or any exception
                // during parsing or initView switches it back to the system-error layout.
                showLayout(ViewType.SUCCEED, rlCombo);
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.optString("status");
                    if ("0".equals(status)) {
                        JSONObject dataJson = json.optJSONObject("data");
                        // If "data" is absent, optJSONObject returns null and this line throws. A
                        // missing "packs" key throws JSONException. Both end in the catch below.
                        JSONArray packs = dataJson.getJSONArray("packs");
                        String s1 = packs.toString();
                        Gson gson = new Gson();
                        // The anonymous TypeToken keeps the generic element type, so Gson builds
                        // MyCombo objects rather than plain maps.
                        myCombos = gson.fromJson(s1, new TypeToken<ArrayList<MyCombo>>() {
                        }.getType());
                        initView(myCombos);
                    } else {
                        UIUtils.showSystemErorrToast();
                        showLayout(ViewType.SYSTEM_ERROR, rlCombo);
                        LogManager.reportDataError(params, response, Constant.getPacksByCourseId);
                    }
                } catch (Exception e) {
                    UIUtils.showSystemErorrToast();
                    showLayout(ViewType.SYSTEM_ERROR, rlCombo);
                    LogManager.reportExceptionError(params, response, e, Constant.getPacksByCourseId);
                }
            }
        });
    }

    //实现OnKeyDown，keyCode相应的为keyboard上的键值
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through activityFinish so the selection result is set before the
        // screen closes; returning false follows that explicit finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activityFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A result is set only once the packs have loaded; while myCombos is null the screen finishes
     * with no result. For -1 the size check always passes on a loaded list, and both extras then
     * carry the placeholder text instead of a pack id and title.
     */
    private void activityFinish() {
        if (myCombos != null && myCombos.size() > currentTndex) {
            final Intent intent = new Intent();
            intent.putExtra("combosId", currentTndex == -1 ? "未选择" : myCombos.get(currentTndex).getId());
            intent.putExtra("name", currentTndex == -1 ? "未选择" : myCombos.get(currentTndex).getTitle());
            setResult(20, intent);
        }
        finish();

    }

    /**
     * Expects currentTndex to be a valid pack index, which onViewClicked checks before calling.
     * The progress dialog is dismissed in both callbacks. Status "0" parses packageCourseVO into a
     * MyCombo. "6101" logs the user out through SystemHelp. Any other status toasts the server's
     * msg and reports the response.
     */
    private void getConfirmationOrder() {
        progressDialog.show();
        final Map<String, String> params = new HashMap<>();
        params.put("id", myCombos.get(currentTndex).getId());
        params.put("token", SPUtils.getToken());
        params.put("goodsType", "6811");
        params.put("terminalType", "2");
        OkHttpUtils.get().url(Constant.getConfirmationOrder).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                if (e instanceof UnknownHostException) {
                    UIUtils.showToast("网络异常");
                } else {
                    LogManager.reportSystemError(params, e, Constant.getConfirmationOrder);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                progressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.optString("status");
                    if ("0".equals(status)) {
                        JSONObject dataJson = json.optJSONObject("data");
                        JSONObject packages = dataJson.getJSONObject("packageCourseVO");
                        String s1 = packages.toString();
                        Gson gson = new Gson();
                        MyCombo myCombo = gson.fromJson(s1, MyCombo.class);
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

    @Override
    protected void refresh() {
        initData();
    }

    @OnClick({R.id.iv_back, R.id.tv_go_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activityFinish();
                break;
            // The order button first sends users who are not logged in to the login screen. With
            // no pack chosen it only shows a toast, and only when isBuy was passed as true.
            // Otherwise it requests the confirmation order.
            case R.id.tv_go_order:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(this);
                    return;
                }
                if (currentTndex == -1) {
                    if (isBuy) {
                        MyToast.show(this, "你已经购买了该课程");
                    }
                    return;
                }
                if (myCombos != null && myCombos.size() > currentTndex) {
                    getConfirmationOrder();
                }

                break;
        }
    }


}
