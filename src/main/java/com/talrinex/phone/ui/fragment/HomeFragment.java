package com.talrinex.phone.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.SimpleMarqueeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.renlerio.common.domain.ViewType;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.TabFragmentPagerAdapter;
import com.talrinex.phone.api.module.HomeInterentBean;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.core.main.presenter.HomeInterentPresenter;
import com.talrinex.phone.core.main.view.HomeInterentView;
import com.talrinex.phone.customview.ClassicsHeader;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.SmartRefreshLayout;
import com.talrinex.phone.customview.StatusLayout;
import com.talrinex.phone.customview.scollTab.CommonNavigator;
import com.talrinex.phone.customview.scollTab.CommonNavigatorAdapter;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.talrinex.phone.customview.scollTab.helper.ViewPagerHelper;
import com.talrinex.phone.customview.scollTab.model.IPagerIndicator;
import com.talrinex.phone.customview.scollTab.model.IPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.ColorFlipPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.LinePagerIndicator;
import com.talrinex.phone.customview.scollTab.view.SimplePagerTitleView;
import com.talrinex.phone.greenDao.PullMessage;
import com.talrinex.phone.ui.activity.DownloadingActivity;
import com.talrinex.phone.ui.activity.InterestSelectActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.MainActivity;
import com.talrinex.phone.ui.activity.SearchCourseActivity;
import com.talrinex.phone.ui.fragment.item.CateCourseDetailFragment;
import com.talrinex.phone.ui.fragment.item.SimpleCardFragment;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.TempData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Home tab (MainActivity tab 0): a search bar, interest tabs (MagicIndicator) over a pager whose
 * page 0 is the recommended feed (SimpleCardFragment) and whose other pages are one category page
 * each (CateCourseDetailFragment), pull-to-refresh for the current page, and a hint bar showing
 * the latest pop-up push message. The pages report their scroll offset to checkTopStatus, which
 * fades in the white search bar.
 */
public class HomeFragment extends BaseStatus2Fragment {

    /** Bound again here (the binding lives in this package); the base class uses its own copy. */
    StatusLayout statusLayout;
    RelativeLayout viewDown;
    TextView tv_home_hint;
    MagicIndicator mMagicIndicator;
    ImageView iv_click_close;
    ImageView floor;
    ImageView btIntrestSelect;
    ClassicsHeader classics;
    TwoLevelHeader header;
    SmartRefreshLayout refreshLayout;
    ViewPager viewPager;
    SimpleMarqueeView mSimpleMarqueeView;
    LinearLayout mTitleLayout;
    ImageView ivTzai;
    TextView bottomLine;
    RelativeLayout rlShowContent;
    LinearLayout mCateLogLayout;
    View mSearchBg;
    View mGrayLine;
    RelativeLayout mSearchBgOrigin;

    private boolean mShowSkeleton = true;
    /** The status bar text colour last set here (dark over the white search bar). */
    private boolean mDarkFont = false;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * Unread pop-up push messages, newest last; the hint bar shows the last one.
     */
    private LinkedList<PullMessage> mMessages = new LinkedList<>();
    private HomeInterentPresenter mHomeInterentPresenter;

    @Override
    public int getlayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSearchBgOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCourseActivity.start(mContext);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                Fragment current = currentPage();
                if (current instanceof SimpleCardFragment) {
                    ((SimpleCardFragment) current).onRefresh();
                } else if (current instanceof CateCourseDetailFragment) {
                    ((CateCourseDetailFragment) current).onRefresh();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                initTopStatus();
            }
        });
        showMessage();
        if (mShowSkeleton) {
            showStatusView(LoadEnum.LOADING);
        }
        mHomeInterentPresenter = new HomeInterentPresenter(mContext);
        mHomeInterentPresenter.attachView(mHomeInterentView);
        mHomeInterentPresenter.queryHomeInterent();
    }

    @Override
    public void onReloadData() {
        showStatusView(LoadEnum.LOADING);
        mHomeInterentPresenter.queryHomeInterent();
    }

    /**
     * The server's categories count when isDefault is "false"; otherwise the ones picked on this
     * device. They become the tabs after "推荐" and the shared interest list.
     */
    private HomeInterentView mHomeInterentView = new HomeInterentView() {
        @Override
        public void success(HomeInterentBean bean) {
            if (!isAdded() || getView() == null) {
                return;
            }
            List<HomeInterentBean.CategoryListBean> list;
            if ("false".equals(bean.getIsDefault())) {
                list = bean.getCategoryList();
            } else {
                list = TempData.getLocalInterestCate();
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            TempData.MY_INTEREST_LIST = list;
            hideStatusView();
            initPages(list);
        }

        @Override
        public void failed(ViewType viewType) {
            if (!isAdded() || getView() == null) {
                return;
            }
            showStatusView(viewType == ViewType.NETWORK_ERROR ? LoadEnum.NET : LoadEnum.SYSTEM);
        }
    };

    private void initPages(List<HomeInterentBean.CategoryListBean> list) {
        mFragments.clear();
        mTitles.clear();
        SimpleCardFragment cardFragment = SimpleCardFragment.getInstance();
        cardFragment.setPosition(0);
        cardFragment.setmRefreshLayout(refreshLayout);
        cardFragment.setmRecommendCategoryListBeans(list);
        mFragments.add(cardFragment);
        mTitles.add("推荐");
        for (int i = 0; i < list.size(); i++) {
            CateCourseDetailFragment cateFragment = CateCourseDetailFragment.getInstance(list.get(i).getId());
            cateFragment.setPosition(i + 1);
            cateFragment.setmRefreshLayout(refreshLayout);
            mFragments.add(cateFragment);
            mTitles.add(list.get(i).getName());
        }
        viewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(mTitles.get(index));
                titleView.setNormalColor(Color.parseColor("#A1A1A3"));
                titleView.setSelectedColor(Color.parseColor("#303943"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#558fff"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, viewPager);
    }

    private Fragment currentPage() {
        if (mFragments.isEmpty()) {
            return null;
        }
        return mFragments.get(viewPager.getCurrentItem());
    }

    /**
     * Asks the current page for its scroll offset, which comes back through checkTopStatus.
     */
    private void initTopStatus() {
        Fragment current = currentPage();
        if (current instanceof SimpleCardFragment) {
            ((SimpleCardFragment) current).initTopUiStatus();
        } else if (current instanceof CateCourseDetailFragment) {
            ((CateCourseDetailFragment) current).initTopUiStatus();
        } else {
            checkTopStatus(0, 0);
        }
    }

    /**
     * A page's scroll offset: only the current page counts. The search bar background fades in
     * over the first 100dp, with the grey line and dark status-bar text once it is opaque.
     */
    public void checkTopStatus(int offset, int position) {
        if (!isAdded() || viewPager.getCurrentItem() != position) {
            return;
        }
        float alpha = Math.min(1f, offset / (float) DensityUtil.dip2px(mContext, 100));
        mSearchBg.setAlpha(alpha);
        mGrayLine.setVisibility(alpha >= 1f ? View.VISIBLE : View.GONE);
        boolean darkFont = alpha >= 1f;
        if (!isHidden() && darkFont != mDarkFont) {
            mDarkFont = darkFont;
            ImmersionBar.with(getActivity()).statusBarDarkFont(darkFont).init();
        }
    }

    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_video:
                DownloadingActivity.start(mContext);
                break;
            case R.id.iv_click_close:
                rlShowContent.setVisibility(View.GONE);
                break;
            case R.id.rl_show_content:
                if (!mMessages.isEmpty()) {
                    PullMessage message = mMessages.getLast();
                    EventBus.getDefault().postSticky(new MessageEvent(new Gson().toJson(message), EventConstant.OPEN_PULL_MESSAGE));
                    ((MainActivity) getActivity()).onClickPull(message);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The interest button: picking interests needs a login.
     */
    public void onViewClicked(View view) {
        if (SPUtils.getIsLogin()) {
            InterestSelectActivity.start(mContext, "0");
        } else {
            LoginMainActivity.start(mContext);
        }
    }

    /**
     * A pop-up push message arrived (show) or was opened (hide).
     */
    public void setPutMessage(PullMessage message, boolean show) {
        removeMessage(message);
        if (show) {
            mMessages.add(message);
        }
        showMessage();
    }

    /**
     * A message was read elsewhere, so it leaves the hint bar.
     */
    public void setPutMessage(PullMessage message) {
        setPutMessage(message, false);
    }

    public void clearMessage() {
        mMessages.clear();
        showMessage();
    }

    private void removeMessage(PullMessage message) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (TextUtils.equals(mMessages.get(i).getMessageId(), message.getMessageId())) {
                mMessages.remove(i);
                return;
            }
        }
    }

    private void showMessage() {
        if (rlShowContent == null) {
            return;
        }
        if (mMessages.isEmpty()) {
            rlShowContent.setVisibility(View.GONE);
        } else {
            tv_home_hint.setText(mMessages.getLast().getTitle());
            rlShowContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Double tap on the home tab: back to the top of the recommended feed.
     */
    public void setInitState() {
        if (mFragments.isEmpty()) {
            return;
        }
        viewPager.setCurrentItem(0);
        ((SimpleCardFragment) mFragments.get(0)).setInitState();
    }

    /**
     * The home tab was selected (MainActivity has just made the status bar text light): re-apply
     * the search bar and status bar for the current page.
     */
    public void setWhiteBar() {
        mDarkFont = false;
        if (viewPager != null) {
            initTopStatus();
        }
    }

    /**
     * Whether the first load shows the loading state; set before the fragment is added.
     */
    public void setShowSketelon(boolean showSkeleton) {
        mShowSkeleton = showSkeleton;
    }

    /**
     * Closes the second floor and gives the bottom navigation back.
     */
    public void closeSecondFloor() {
        floor.setVisibility(View.GONE);
        ((MainActivity) getActivity()).setButtonShow(true);
    }
}
