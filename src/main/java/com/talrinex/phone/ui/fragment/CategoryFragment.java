package com.talrinex.phone.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.TabFragmentPagerAdapter;
import com.talrinex.phone.base.BaseStatusFragment;
import com.talrinex.phone.customview.InterestSlidingTabLayout;
import com.talrinex.phone.manager.CacheManager;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.SearchCourseActivity;
import com.talrinex.phone.ui.activity.SessionActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class CategoryFragment extends BaseStatusFragment {
    @BindView(R.id.ll_root_view)
    RelativeLayout llRootView;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.top_bar)
    LinearLayout mainTopBar;
    @BindView(R.id.iv_right_one)
    ImageButton ivRightOne;
    @BindView(R.id.fl_refresh)
    FrameLayout flRefresh;
    @BindView(R.id.tl_cate)
    InterestSlidingTabLayout tlCate;

    public List<String> list;
    private boolean isFirst = true;

    private final int[] itemCateImage = {R.drawable.cate_it_bg, R.drawable.cate_language_bg, R.drawable.cate_design_bg, R.drawable.cate_interent_bg, R.drawable.cate_plant_bg, R.drawable.cate_higher_school_bg, R.drawable.cate_examine_bg,};
    private final int[] itemShortCateImage = {R.drawable.cate_it_short, R.drawable.cate_language_short, R.drawable.cate_design_short, R.drawable.cate_interent_short, R.drawable.cate_plant_short, R.drawable.cate_higher_school_short, R.drawable.cate_examine_short,};

    @Override
    public int getlayoutId() {
        return R.layout.fragment_category_new;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 17) {
                initView(msg.obj.toString());
            }
        }
    };

    private void initView(String cate) {
        try {

            JSONObject object1 = new JSONObject(cate);
            JSONObject object11 = object1.getJSONObject("data");
            String s1 = object11.getJSONArray("list").toString();
            new Gson();

            List<Fragment> listFragment = new ArrayList<>();

            for (int k = 0; k < itemShortCateImage.length; k++) {
            }

            TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), listFragment, this.list);
            vp.setAdapter(adapter);
            tlCate.setViewPager(vp);
            showLayout(ViewType.SUCCEED, llRootView);
        } catch (Exception e) {
            showLayout(ViewType.SYSTEM_ERROR, llRootView);
            LogManager.reportExceptionError(new HashMap<>(), cate, e, Constant.queryCate);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initMessage() {
        // 未读数
        int unReadNumber = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (homeBadge != null) {
            homeBadge.setBadgeNumber(unReadNumber);
        }
    }

    private Badge homeBadge;

    private void init() {
        if (homeBadge == null) {
            homeBadge = new QBadgeView(getActivity()).bindTarget(mainTopBar).setBadgeNumber(0);
            homeBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
        }

        showLayout(ViewType.LOAD, llRootView);
        String cate = CacheManager.getCache("queryCate");
        if (null != cate && !isFirst) {
            Message msg = new Message();
            msg.what = 17;
            msg.obj = cate;
            mHandler.sendMessage(msg);
        } else {
            OkHttpUtils.post().url(Constant.queryCate).addParams("terminalType", "2")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e instanceof UnknownHostException) {
                                showLayout(ViewType.NETWORK_ERROR, llRootView);
                                flRefresh.setVisibility(View.VISIBLE);
                            } else {
                                showLayout(ViewType.SYSTEM_ERROR, llRootView);
                                flRefresh.setVisibility(View.VISIBLE);
                                LogManager.reportSystemError(new HashMap<>(), e, Constant.queryCate);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.optString("status");
                                if ("0".equals(status)) {
                                    initView(response);
                                    CacheManager.setCache("queryCate", response, 1000L * 60 * 60 * 24);
                                    flRefresh.setVisibility(View.GONE);
                                } else {
                                    LogManager.reportDataError(new HashMap<>(), response, Constant.queryCate);
                                    showLayout(ViewType.SYSTEM_ERROR, llRootView);
                                    flRefresh.setVisibility(View.VISIBLE);
                                    UIUtils.showToast(object.optString("msg"));
                                }

                            } catch (Exception e) {
                                LogManager.reportExceptionError(new HashMap<>(), response, e, Constant.queryCate);
                                showLayout(ViewType.SYSTEM_ERROR, llRootView);
                                flRefresh.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    @Override
    @OnClick({R.id.fl_refresh, R.id.tv_reload})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.fl_refresh:
                init();
                break;
        }
    }


    @Override
    protected void refresh() {
        init();
    }

    @OnClick({R.id.iv_message, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                if (!SPUtils.getIsLogin()) {
                    startActivity(new Intent(mContext, LoginMainActivity.class));
                } else {
                    SessionActivity.start(getActivity());
                }

                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchCourseActivity.class));
                break;
        }
    }
}
