/*
 * Shows the user's coupons in three swipeable tabs (current, expired and used), each a page with
 * its own pull-to-refresh list. Every tab owns its views, an adapter, a coupon list and a 0-based
 * page counter. initData1, initData2 and initData3 fetch pages from the same coupon query and
 * differ only in the status code they send. The activity is the single refresh and load-more
 * listener for all three, so onRefresh and onLoadMoreRequested route each request by the selected
 * tab position. That position must match the order of mViewList and mTitleList.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.Coupon;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.MyQuickAdapter;
import com.talrinex.phone.adapter.ViewPagerAdapter;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Both listener interfaces are implemented here, and every SwipeRefreshLayout and adapter
 * registers this same instance. The callbacks therefore cannot tell which tab fired and fall back
 * on the selected tab.
 */
public class CouponsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.vp_view)
    public ViewPager mViewPager;

    @BindView(R.id.tabs)
    public TabLayout mTabLayout;
    /**
     * Index i in mTitleList, mViewList and the tab strip all refer to the same tab, and positions
     * 0, 1 and 2 are tied to initData1, initData2 and initData3.
     */
    private List<String> mTitleList = new ArrayList<String>();//页卡标题集合
    private List<View> mViewList = new ArrayList<View>();//页卡视图集合


    /**
     * All three pages are inflated from the same item_recycler_view layout, so each holds its own
     * swipeLayout and rv found by id within that page.
     */
    private View view1, view2, view3;//页卡视图
    private SwipeRefreshLayout mSwipeRefreshLayout1;
    private RecyclerView mRecyclerView1;
    private MyQuickAdapter pullToRefreshAdapter1;
    /**
     * Mirrors the coupons shown in tab 1: it is rebuilt on each non-empty refresh and appended on
     * each load-more. The tab 1 click handler reads items from it by adapter position.
     */
    private List<Coupon> list1;

    private SwipeRefreshLayout mSwipeRefreshLayout2;
    private RecyclerView mRecyclerView2;
    private MyQuickAdapter pullToRefreshAdapter2;
    private List<Coupon> list2;

    private SwipeRefreshLayout mSwipeRefreshLayout3;
    private RecyclerView mRecyclerView3;
    private MyQuickAdapter pullToRefreshAdapter3;
    private List<Coupon> list3;


    private LayoutInflater mInflater;
    /**
     * Last requested page index per tab, 0-based. A refresh resets it to 0, a load-more increments
     * it before the request, and a failed load-more decrements it again.
     */
    private int page1 = 0;
    private int page2 = 0;
    private int page3 = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount;
    }


    @Override
    public void init() {
        setTitle("优惠券");
        initView();
    }

    private void initView() {
        // 初始化页卡视图集合
        mInflater = LayoutInflater.from(this);
        // Inflated with no parent because the pager attaches the pages later; the layout
        // attributes on each page's root element are therefore not applied at inflation.
        view1 = mInflater.inflate(R.layout.item_recycler_view, null);
        view2 = mInflater.inflate(R.layout.item_recycler_view, null);
        view3 = mInflater.inflate(R.layout.item_recycler_view, null);
        // The order of adding defines pager positions 0 to 2.
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        // Views must be found before any initData call, because the response callbacks use the
        // swipe layouts and recycler views set here.
        initView1(view1);
        initView2(view2);
        initView3(view3);
        // All three tabs start loading their first page at once, not when a tab is first shown.
        initData1(true);
        initData2(true);
        initData3(true);

        // 初始化页卡标题
        mTitleList.add("当前可用");
        mTitleList.add("已过期");
        mTitleList.add("已使用");

        // 初始化Tab布局
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));

        // 初始化ViewPager布局
        ViewPagerAdapter vpAdatper = new ViewPagerAdapter(mViewList, mTitleList);
        mViewPager.setAdapter(vpAdatper);

        // Linking the tabs to the pager keeps tab selection and page swipes in step, which
        // getSelectedTabPosition in the listeners depends on.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(vpAdatper);

        // Posted to the UI thread's queue, so it runs after the current setup code finishes and
        // sees the tab views created above. A margin of 26 dp goes on each side of every tab.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 26, 26);
            }
        });
    }


    /**
     * Reaches TabLayout's private field slidingTabIndicator (support 28) by reflection. Each tab gets an equal share of
     * the width plus side margins given in dp. The margins narrow each tab, and the indicator
     * under it shrinks with it.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the exact runtime class of tabs. The field must be
            // declared there, not inherited, or the lookup fails.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            // The field is read as the LinearLayout whose children are the individual tab views.
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics and truncates the result. For
        // example, 26 dp is 78 px at density 3.0 and 39 px at 1.5.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so a tab's width comes only from its weighted share minus its
            // margins.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the free space evenly. With three tabs on a 1080 px row
            // and 78 px margins on each side, 1080 - 468 = 612 px remain, so each tab view gets
            // 204 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void initView1(View inflate) {
        // Both ids are looked up inside the given page, since the three pages share one layout and
        // the same ids.
        mSwipeRefreshLayout1 = (SwipeRefreshLayout) inflate.findViewById(R.id.swipeLayout);
        mRecyclerView1 = (RecyclerView) inflate.findViewById(R.id.rv);
        // The activity itself is the refresh listener for every tab; see onRefresh for how the tab
        // is chosen.
        mSwipeRefreshLayout1.setOnRefreshListener(this);
        mSwipeRefreshLayout1.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        // An item tap looks up its coupon in list1 by adapter position, so list1 must stay in step
        // with the adapter's data.
        mRecyclerView1.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("10212".equals(list1.get(position).getUseScope())) {
                }
            }
        });
    }

    /**
     * Same wiring as initView1, applied to the second page's views.
     */
    private void initView2(View inflate) {
        mSwipeRefreshLayout2 = (SwipeRefreshLayout) inflate.findViewById(R.id.swipeLayout);
        mRecyclerView2 = (RecyclerView) inflate.findViewById(R.id.rv);
        mSwipeRefreshLayout2.setOnRefreshListener(this);
        mSwipeRefreshLayout2.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView2.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Same wiring as initView1, applied to the third page's views.
     */
    private void initView3(View inflate) {
        mSwipeRefreshLayout3 = (SwipeRefreshLayout) inflate.findViewById(R.id.swipeLayout);
        mRecyclerView3 = (RecyclerView) inflate.findViewById(R.id.rv);
        mSwipeRefreshLayout3.setOnRefreshListener(this);
        mSwipeRefreshLayout3.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView3.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView3.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Loads one page of tab 1 coupons. With refresh true it restarts at page 0 and replaces what
     * is shown; with false it asks for the next page and appends. The callbacks below update
     * mSwipeRefreshLayout1, pullToRefreshAdapter1 and list1.
     */
    private void initData1(final boolean refresh) {
        // The counter moves before the request is sent, so page1 already names the page in flight
        // when a callback runs.
        if (refresh) {
            page1 = 0;
        } else {
            page1++;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("userUseStatus", "100");//100:当前可用 101:已过期  102:已使用
        // The token is read from SPUtils on every call, so a new login is picked up by the next
        // request.
        params.put("token", SPUtils.getToken());
        params.put("pageSize", "10");
        // pageIndex is the 0-based counter as a string; the first load-more after a refresh sends
        // "1" and the second sends "2".
        params.put("pageIndex", "" + page1);
        params.put("terminalType", "2");
        OkHttpUtils.post()
                .url(Constant.queryMyCoupons)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed refresh only stops the spinner and keeps the old data. A failed
                        // load-more rolls the counter back, so a retry asks for the same page, and
                        // loadMoreFail shows the adapter's failure footer.
                        if (refresh) {
                            mSwipeRefreshLayout1.setRefreshing(false);
                        } else {
                            page1--;
                            pullToRefreshAdapter1.loadMoreFail();
                        }
                        // UnknownHostException, the usual sign of no network or a failed DNS
                        // lookup, gets the network toast and is not reported. Every other failure
                        // is reported with the request params and URL.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showNetErorrToast();
                        } else {
                            UIUtils.showSystemErorrToast();
                            //report
                            LogManager.reportSystemError(params, e, Constant.queryMyCoupons);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The spinner stops on any reply, before parsing, so a malformed body
                        // cannot leave it spinning.
                        if (refresh) {
                            mSwipeRefreshLayout1.setRefreshing(false);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString turns a numeric status into text as well, so both 0 and
                            // "0" in the JSON match the check below.
                            String status = jsonObject.optString("status");
                            // data may be absent, and reading count or result from a null data
                            // throws into the catch below.
                            JSONObject data = jsonObject.optJSONObject("data");
                            if ("0".equals(status)) {
                                //计算一共多少页
                                int count = data.optInt("count");
                                // countPage turns the item count into a page count, which is
                                // compared with page1 + 1 further down.
                                int total = SystemUtil.countPage(count);
                                //解析数据
                                String result = data.getJSONArray("result").toString();
                                Gson gson = new Gson();
                                // The anonymous TypeToken carries the ArrayList<Coupon> element
                                // type that Gson needs to build Coupon objects.
                                List<Coupon> list = gson.fromJson(result, new TypeToken<ArrayList<Coupon>>() {
                                }.getType());
                                // Only a non-empty page changes anything; an empty refresh leaves
                                // the current list and adapter as they were.
                                if (list != null && list.size() > 0) {
                                    if (refresh) {//刷新
                                        // list1 is replaced, not cleared, and then refilled from
                                        // list below, so after a refresh it holds exactly the new
                                        // first page.
                                        CouponsActivity.this.list1 = new ArrayList<>();
                                        if (pullToRefreshAdapter1 == null) {//第一次初始化
                                            // The adapter is created on the first non-empty
                                            // refresh, and until then the RecyclerView has none.
                                            // The third argument is this tab's number, passed as
                                            // is.
                                            pullToRefreshAdapter1 = new MyQuickAdapter(mContext, list, 1);
                                            // Registering with mRecyclerView1 turns on the
                                            // adapter's load-more trigger for this list, with the
                                            // activity as the listener.
                                            pullToRefreshAdapter1.setOnLoadMoreListener(CouponsActivity.this, mRecyclerView1);
                                            mRecyclerView1.setAdapter(pullToRefreshAdapter1);
                                        } else {
                                            pullToRefreshAdapter1.setNewData(list);
                                            mSwipeRefreshLayout1.setRefreshing(false);
                                            // Load-more is switched back on, so a list that
                                            // reached its end earlier can page again after a
                                            // refresh.
                                            pullToRefreshAdapter1.setEnableLoadMore(true);
                                        }
                                    } else {//加载更多
                                        pullToRefreshAdapter1.addData(list);
                                        // loadMoreComplete clears the loading footer, so the next
                                        // scroll to the bottom can request another page.
                                        pullToRefreshAdapter1.loadMoreComplete();
                                    }
                                    CouponsActivity.this.list1.addAll(list);
                                    // Paging stops once the 0-based page counter reaches the last
                                    // page of the total from countPage. loadMoreEnd(false) keeps
                                    // the end-of-list footer visible.
                                    if (total == page1 + 1) {
                                        // For example, if countPage returns 3, paging ends when
                                        // the reply arrives for page1 = 2, the third page.
                                        pullToRefreshAdapter1.loadMoreEnd(false);
                                    }
                                } else if (!refresh) {
                                    // A load-more that returns an empty page also ends paging,
                                    // even when the page total check was never met.
                                    pullToRefreshAdapter1.loadMoreEnd(false);
                                }
                            } else if ("6101".equals(status)) {//token无效,需重新登录
                                SystemHelp.logout(mContext);
                            } else {//接口访问成功，但服务器端有数据错误
                                // The server's msg text is shown as is, and the whole reply is
                                // reported with the request params.
                                UIUtils.showToast(jsonObject.optString("msg"));
                                //report
                                LogManager.reportDataError(params, response, Constant.queryMyCoupons);
                            }
                        } catch (Exception e) {
                            //report
                            LogManager.reportExceptionError(params, response, e, Constant.queryMyCoupons);
                            UIUtils.showSystemErorrToast();
                        }
                    }
                });
    }

    /**
     * Same flow as initData1, but for tab 2: it sends status 101 and uses page2, list2,
     * pullToRefreshAdapter2 and tab number 2 for the adapter.
     */
    private void initData2(final boolean refresh) {
        if (refresh) {
            page2 = 0;
        } else {
            page2++;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("userUseStatus", "101");//100:当前可用 101:已过期  102:已使用
        params.put("token", SPUtils.getToken());
        params.put("pageSize", "10");
        params.put("pageIndex", "" + page2);
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.queryMyCoupons)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (refresh) {
                            mSwipeRefreshLayout2.setRefreshing(false);
                        } else {
                            // Rolls back the increment, so a retried load-more asks for the same
                            // page.
                            page2--;
                            pullToRefreshAdapter2.loadMoreFail();
                        }
                        if (e instanceof UnknownHostException) {
                            UIUtils.showNetErorrToast();
                        } else {
                            UIUtils.showSystemErorrToast();
                            //report
                            LogManager.reportSystemError(params, e, Constant.queryMyCoupons);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refresh) {
                            mSwipeRefreshLayout2.setRefreshing(false);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            JSONObject data = jsonObject.optJSONObject("data");
                            if ("0".equals(status)) {
                                //计算一共多少页
                                int count = data.optInt("count");
                                int total = SystemUtil.countPage(count);
                                //解析数据
                                String result = data.getJSONArray("result").toString();
                                Gson gson = new Gson();
                                List<Coupon> list = gson.fromJson(result, new TypeToken<ArrayList<Coupon>>() {
                                }.getType());
                                if (list != null && list.size() > 0) {
                                    if (refresh) {//刷新
                                        // As in tab 1, list2 is replaced here and filled by the
                                        // addAll below, keeping it equal to the first page.
                                        CouponsActivity.this.list2 = new ArrayList<>();
                                        if (pullToRefreshAdapter2 == null) {//第一次初始化
                                            pullToRefreshAdapter2 = new MyQuickAdapter(mContext, list, 2);
                                            pullToRefreshAdapter2.setOnLoadMoreListener(CouponsActivity.this, mRecyclerView2);
                                            mRecyclerView2.setAdapter(pullToRefreshAdapter2);
                                        } else {
                                            pullToRefreshAdapter2.setNewData(list);
                                            mSwipeRefreshLayout2.setRefreshing(false);
                                            pullToRefreshAdapter2.setEnableLoadMore(true);
                                        }
                                    } else {//加载更多
                                        pullToRefreshAdapter2.addData(list);
                                        pullToRefreshAdapter2.loadMoreComplete();
                                    }
                                    CouponsActivity.this.list2.addAll(list);
                                    // Same end test as tab 1: paging stops once page2 + 1 equals
                                    // the page total.
                                    if (total == page2 + 1) {
                                        pullToRefreshAdapter2.loadMoreEnd(false);
                                    }
                                } else if (!refresh) {
                                    pullToRefreshAdapter2.loadMoreEnd(false);
                                }
                            } else if ("6101".equals(status)) {//token无效,需重新登录
                                SystemHelp.logout(mContext);
                            } else {//接口访问成功，但服务器端有数据错误
                                UIUtils.showToast(jsonObject.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.queryMyCoupons);
                            }
                        } catch (Exception e) {
                            //report
                            LogManager.reportExceptionError(params, response, e, Constant.queryMyCoupons);
                            UIUtils.showSystemErorrToast();
                        }
                    }
                });
    }

    /**
     * Same flow as initData1, but for tab 3: it sends status 102 and uses page3, list3,
     * pullToRefreshAdapter3 and tab number 3 for the adapter.
     */
    private void initData3(final boolean refresh) {
        if (refresh) {
            page3 = 0;
        } else {
            page3++;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("userUseStatus", "102");//100:当前可用 101:已过期  102:已使用
        params.put("token", SPUtils.getToken());
        params.put("pageSize", "10");
        params.put("pageIndex", "" + page3);
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.queryMyCoupons)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (refresh) {
                            mSwipeRefreshLayout3.setRefreshing(false);
                        } else {
                            // Rolls back the increment, so a retried load-more asks for the same
                            // page.
                            page3--;
                            pullToRefreshAdapter3.loadMoreFail();
                        }
                        if (e instanceof UnknownHostException) {
                            UIUtils.showNetErorrToast();
                        } else {
                            UIUtils.showSystemErorrToast();
                            //report
                            LogManager.reportSystemError(params, e, Constant.queryMyCoupons);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refresh) {
                            mSwipeRefreshLayout3.setRefreshing(false);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            JSONObject data = jsonObject.optJSONObject("data");
                            if ("0".equals(status)) {
                                //计算一共多少页
                                int count = data.optInt("count");
                                int total = SystemUtil.countPage(count);
                                //解析数据
                                String result = data.getJSONArray("result").toString();
                                Gson gson = new Gson();
                                List<Coupon> list = gson.fromJson(result, new TypeToken<ArrayList<Coupon>>() {
                                }.getType());
                                if (list != null && list.size() > 0) {
                                    if (refresh) {//刷新
                                        CouponsActivity.this.list3 = new ArrayList<>();
                                        if (pullToRefreshAdapter3 == null) {//第一次初始化
                                            pullToRefreshAdapter3 = new MyQuickAdapter(mContext, list, 3);
                                            pullToRefreshAdapter3.setOnLoadMoreListener(CouponsActivity.this, mRecyclerView3);
                                            mRecyclerView3.setAdapter(pullToRefreshAdapter3);
                                        } else {
                                            pullToRefreshAdapter3.setNewData(list);
                                            mSwipeRefreshLayout3.setRefreshing(false);
                                            pullToRefreshAdapter3.setEnableLoadMore(true);
                                        }
                                    } else {//加载更多
                                        pullToRefreshAdapter3.addData(list);
                                        pullToRefreshAdapter3.loadMoreComplete();
                                    }
                                    CouponsActivity.this.list3.addAll(list);
                                    // Same end test as tab 1: paging stops once page3 + 1 equals
                                    // the page total.
                                    if (total == page3 + 1) {
                                        pullToRefreshAdapter3.loadMoreEnd(false);
                                    }
                                } else if (!refresh) {
                                    pullToRefreshAdapter3.loadMoreEnd(false);
                                }
                            } else if ("6101".equals(status)) {//token无效,需重新登录
                                SystemHelp.logout(mContext);
                            } else {//接口访问成功，但服务器端有数据错误
                                UIUtils.showToast(jsonObject.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.queryMyCoupons);
                            }
                        } catch (Exception e) {
                            //report
                            LogManager.reportExceptionError(params, response, e, Constant.queryMyCoupons);
                            UIUtils.showSystemErorrToast();
                        }
                    }
                });
    }

    /**
     * 自己的方法
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CouponsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        if (mTabLayout.getSelectedTabPosition() == 0) {
            initData1(true);
        } else if (mTabLayout.getSelectedTabPosition() == 1) {
            initData2(true);
        } else {
            initData3(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mTabLayout.getSelectedTabPosition() == 0) {
            initData1(false);
        } else if (mTabLayout.getSelectedTabPosition() == 1) {
            initData2(false);
        } else {
            initData3(false);
        }
    }
}
