/*
 * Lets the user pick between four and ten interest sub-categories, shown as tabs over a ViewPager,
 * and saves the picks. When started with the extra "1" it first loads the user's current picks and
 * only then loads the full category list; otherwise it loads the category list directly. Picks
 * arrive as sticky EventBus SELECTNAME events, each toggling one id in selectedInterests and
 * refreshing the counter and submit button. On submit the list is stored as JSON, then either sent
 * to the server, announced with a SHOW_LABEL event, or followed by opening MainActivity.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.renlerio.common.domain.Interent;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.AllInterent;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.interent.presenter.AllInterentPresenter;
import com.talrinex.phone.core.interent.presenter.SetInterentPresenter;
import com.talrinex.phone.core.interent.presenter.UserSelectInterentPresenter;
import com.talrinex.phone.core.interent.view.AllInterentView;
import com.talrinex.phone.core.interent.view.SetInterentView;
import com.talrinex.phone.core.interent.view.UserSelectInterentView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.scollTab.CommonNavigator;
import com.talrinex.phone.customview.scollTab.CommonNavigatorAdapter;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.talrinex.phone.customview.scollTab.helper.ViewPagerHelper;
import com.talrinex.phone.customview.scollTab.model.IPagerIndicator;
import com.talrinex.phone.customview.scollTab.model.IPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.ColorFlipPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.LinePagerIndicator;
import com.talrinex.phone.customview.scollTab.view.SimplePagerTitleView;
import com.talrinex.phone.domain.Tag;
import com.talrinex.phone.manager.CacheManager;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetInterestActivity extends BaseStatus2Activity {

    private static final String TAG = "SetInterestActivity";

    /**
     * MyPagerAdapter reports this list's size as the page count and returns its entries as the
     * pages.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Set when the category list loads; MyPagerAdapter reads page titles from it by position, so
     * it needs at least as many entries as mFragments.
     */
    private List<AllInterent.CategorysBean> mCategorys;
    /**
     * True only when the start extra equals "1"; it decides whether the user's picks load first
     * and what submit and close do.
     */
    private boolean homeStart;
    private UserSelectInterentPresenter mUserSelectInterentPresenter;
    private AllInterentPresenter mAllInterentPresenter;
    private SetInterentPresenter mSetInterentPresenter;

    private MagicIndicator tabLayout;
    private AppCompatButton mButton;
    /**
     * Picked sub-categories in pick order, holding id and name; initView replaces it with an empty
     * list on every run.
     */
    private List<Interent> selectedInterests;
    @BindView(R.id.tv_course_count)
    TextView tvCourseCount;
    @BindView(R.id.ll_rv)
    public LinearLayout llRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The subscriber is sticky, so any sticky MessageEvent already posted is delivered to
        // onMessageEvent during this call; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        // initView calls the presenters right away, so they must be created and attached first.
        initPresenter();
        initView();
    }


    private void initPresenter() {
        mUserSelectInterentPresenter = new UserSelectInterentPresenter(this);
        mUserSelectInterentPresenter.attachView(mUserSelectInterentView);

        mAllInterentPresenter = new AllInterentPresenter(this);
        mAllInterentPresenter.attachView(mAllInterentView);

        mSetInterentPresenter = new SetInterentPresenter(this);
        mSetInterentPresenter.attachView(mSetInterentView);
    }

    public void setMyStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).fullScreen(true).statusBarColor(R.color.blue_code).init();
    }

    private void initView() {
        showStatusView(LoadEnum.LOADING);
        // The extra is the string passed to start(); any value other than "1", including a missing
        // extra, means the first-run flow.
        homeStart = "1".equals(getIntent().getStringExtra("SetInterestActivity"));

        // In home mode the category load is started from the picks' success callback, so the picks
        // are in place when initData flags them.
        if (homeStart) {
            initSelect();
        } else {
            getData();
        }

        tabLayout = (MagicIndicator) findViewById(R.id.tl_cate);
        mButton = (AppCompatButton) findViewById(R.id.bt_submit);
        selectedInterests = new ArrayList<>();
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same inclusive 4 to 10 range as initButtonState: 3 picks shows the minimum
                // toast, 11 the maximum toast.
                if (selectedInterests.size() > 10) {
                    Toast.makeText(SetInterestActivity.this, "最多选择10个类目", Toast.LENGTH_SHORT).show();
                } else if (selectedInterests.size() < 4) {
                    Toast.makeText(SetInterestActivity.this, "最少选择4个类目", Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // The same JSON is kept twice: in preferences under "select_Interest" and in
                    // the cache under "interentCate" with a lifetime of 24*60*60*1000 =
                    // 86,400,000, one day when read as milliseconds.
                    SPUtils.put(SetInterestActivity.this, "select_Interest", gson.toJson(selectedInterests));
                    CacheManager.setCache("interentCate",gson.toJson(selectedInterests), 24 * 60 * 60 * 1000L);
                    if (homeStart) {
                        //点击提交，没登录发送回调，登录直接保存
                        if (SPUtils.getIsLogin()) {
                            complete();
                        } else {
                            EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.SHOW_LABEL));
                            finish();
                        }
                    } else {
                        startMain();
                    }

                }
            }
        });
    }


    /**
     * 获取用户已选的类目
     */
    private void initSelect() {
        mUserSelectInterentPresenter.getSelectInterent();
    }

    /**
     * fromActivity is stored under the key "SetInterestActivity"; pass "1" to open in home mode.
     */
    public static void start(Context c, String fromActivity) {
        Intent intent = new Intent();
        intent.putExtra("SetInterestActivity", fromActivity);
        intent.setClass(c, SetInterestActivity.class);
        c.startActivity(intent);

    }

    private void getData() {
        mAllInterentPresenter.getAllInterent();
    }

    private void complete() {
        // The server receives the comma-joined ids built by cateIdToString.
        mSetInterentPresenter.setInterent(cateIdToString());
    }

    /**
     * Each sub-category whose id is already in selectedInterests is flagged as clicked before its tags are
     * built. This only works if the user's picks have arrived before the category list.
     */
    private void initData(List<AllInterent.CategorysBean> data) {
        List<AllInterent.CategorysBean.SubCatesBean> list = new ArrayList<>();
        ArrayList<Tag> tits = new ArrayList<>();

        // Each category gets fresh lists; the click flag is set on the bean objects inside data
        // itself, so the caller's list is changed.
        for (AllInterent.CategorysBean item : data) {
            list = new ArrayList<>();
            tits = new ArrayList<>();
            for (AllInterent.CategorysBean.SubCatesBean subCate : item.getSubCates()) {
                if (!selectedInterests.isEmpty()) {
                    for (Interent interent : selectedInterests) {
                        // A sub-category matching any pick is flagged; nothing here clears a flag
                        // that is already set.
                        if (subCate.getId().equals(interent.getId())) {
                            subCate.setClick(true);
                        }
                    }
                }
                list.add(subCate);
            }
            setUpData(list, tits);
        }

        // The pager and tab indicator are built once, after every category has been processed.
        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        initMagicIndicator(vp, data);

    }


    private void startMain() {
        // Stores "first_open" as "1", opens MainActivity and finishes this screen so Back does not
        // return here.
        SPUtils.saveConfigString("first_open", "1");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * The message holds an id and a name split at the first space only: "12 Art & Design" gives id
     * "12" and name "Art & Design". A known id is removed and the method returns early after
     * refreshing the button; an unknown id is appended.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.renlerio.common.eventBus.MessageEvent messageEvent) {
        if (messageEvent.type == EventConstant.SELECTNAME) {
            String[] arr = messageEvent.message.split(" ", 2);
            if (selectedInterests.size() > 0) {
                for (int i = 0; i < selectedInterests.size(); i++) {
                    if (selectedInterests.get(i).getId().equals(arr[0])) {
                        selectedInterests.remove(i);
                        initButtonState();
                        return;
                    }
                }
                Interent interent = new Interent();
                interent.setId(arr[0]);
                interent.setCateName(arr[1]);
                selectedInterests.add(interent);
            } else {
                Interent interent = new Interent();
                interent.setId(arr[0]);
                interent.setCateName(arr[1]);
                selectedInterests.add(interent);
            }
            initButtonState();
        }
    }

    private void initButtonState() {
        // The counter shows the pick count, and the button is enabled only for 4 to 10 picks
        // inclusive.
        tvCourseCount.setText(String.format(getString(R.string.select_courses), selectedInterests.size()));
        if (selectedInterests.size() >= 4 && selectedInterests.size() <= 10) {
            mButton.setEnabled(true);
        } else {
            mButton.setEnabled(false);
        }
    }

    /**
     * MagicIndicator和viewpager关联
     *
     * @param vp
     */
    private void initMagicIndicator(final ViewPager vp, final List<AllInterent.CategorysBean> titles) {
        // Looks up the same view that initView stores in tabLayout.
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.tl_cate);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index).getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#A1A1A3"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#303943"));
                simplePagerTitleView.setTextSize(UIUtils.px2dip(getResources().getDimension(R.dimen.sp16)));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to that tab's index.
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Line height, width and corner radius are given in dp and converted to pixels for
                // the screen density.
                indicator.setLineHeight(DensityUtil.dip2px(context, 6.0f));
                indicator.setLineWidth(DensityUtil.dip2px(context, 18.0f));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 6.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#558fff"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, vp);
    }

    /**
     * Page at a position comes from mFragments and its title from mCategorys at the same position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCategorys.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Each sub-category becomes a Tag whose id is its position within its category, so the third
     * sub-category gets id 2, and whose checked state copies the click flag set in initData.
     */
    private void setUpData(List<AllInterent.CategorysBean.SubCatesBean> list, List<Tag> tits) {
        for (int i = 0; i < list.size(); i++) {
            AllInterent.CategorysBean.SubCatesBean item = list.get(i);
            Tag tag = new Tag();
            tag.setId(i);
            tag.setCateId(item.getId());
            tag.setTitle(item.getName());
            tag.setChecked(item.isClick());
            tits.add(tag);
        }
    }


    /**
     * On success the fetched picks are appended without checking for duplicates, the counter is
     * updated, and only then is the category list requested.
     */
    UserSelectInterentView mUserSelectInterentView = new UserSelectInterentView() {
        @Override
        public void getUserInterentSuccess(List<Interent> response) {
            selectedInterests.addAll(response);
            initButtonState();
            getData();
        }

        @Override
        public void getUserInterentFaild(String errorInfo) {
            // Errors replace the loading view with an error view; onReloadData restarts the load
            // from there.
            showStatusView(LoadEnum.SYSTEM);
            ToastUtils.showShort(errorInfo);
        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }
    };

    AllInterentView mAllInterentView = new AllInterentView() {
        @Override
        public void getAllInterentSuccess(AllInterent response) {
            // Category list is stored for page titles before pages are built from it.
            mCategorys = response.getCategorys();
            hideStatusView();
            setMyStatusBar();
            initData(mCategorys);
        }

        @Override
        public void getAllInterentFaild(String errorInfo) {
            showStatusView(LoadEnum.SYSTEM);
            ToastUtils.showShort(errorInfo);
        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }
    };


    /**
     * A successful save posts the same sticky SHOW_LABEL as the logged-out path and closes;
     * failures only show a toast, leaving the screen open for another submit.
     */
    SetInterentView mSetInterentView = new SetInterentView() {
        @Override
        public void setInterentSuccess() {
            ToastUtils.showShort(mContext.getString(R.string.user_info_update_success));
            EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.SHOW_LABEL));
            finish();
        }

        @Override
        public void setInterentFaild(String errorInfo) {
            ToastUtils.showShort(errorInfo);
        }

        @Override
        public void netError() {
            ToastUtils.showShort(mContext.getString(R.string.error_network));
        }

        @Override
        public void systemError() {
            ToastUtils.showShort(mContext.getString(R.string.error_system));
        }
    };

    /**
     * Joins ids with commas and drops the trailing one: ids "3" and "7" give "3,7," then "3,7". An
     * empty list returns an empty string.
     */
    private String cateIdToString() {
        if (selectedInterests.size() == 0) {
            return "";
        }
        String ids = "";
        for (Interent id : selectedInterests) {
            ids += id.getId() + ",";
        }
        ids = ids.substring(0, ids.length() - 1);
        return ids;
    }

    @Override
    public void onReloadData() {
        // This reruns initView, which replaces selectedInterests with an empty list and attaches a new
        // submit listener, so selections made before a reload are dropped.
        showStatusView(LoadEnum.LOADING);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_interest;
    }

    @OnClick(R.id.iv_interent_close)
    public void onViewClicked() {
        // In home mode close just leaves; otherwise it takes the same path to MainActivity as a
        // first-run submit.
        if (homeStart) {
            finish();
        } else {
            startMain();
        }
    }
}
