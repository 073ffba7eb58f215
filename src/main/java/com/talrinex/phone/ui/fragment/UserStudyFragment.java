/*
 * Shows a three-page course pager (live schedule, all courses, downloads) under a tab strip whose
 * labels come from titles. onViewCreated runs initView and then initTabs. initTabs attaches the
 * pager adapter, registers this fragment as the page listener and binds the MagicIndicator to the
 * pager. The adapter stores each page fragment in the three fields as pages are created or
 * restored, and refreshLive and addCanRiLi use that stored reference to reach the live page.
 * Selecting page 1 calls setScroll on the all-courses page, and selecting page 2 records a usage
 * count.
 */
package com.talrinex.phone.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.customview.CanScrollViewPager;
import com.talrinex.phone.customview.scollTab.CommonNavigator;
import com.talrinex.phone.customview.scollTab.CommonNavigatorAdapter;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.talrinex.phone.customview.scollTab.helper.ViewPagerHelper;
import com.talrinex.phone.customview.scollTab.model.IPagerIndicator;
import com.talrinex.phone.customview.scollTab.model.IPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.BoldFlipPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.LinePagerIndicator;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.UIUtils;

public class UserStudyFragment  extends BaseFragment implements ViewPager.OnPageChangeListener {

    //tab标题
    String[] titles = new String[]{"直播课程表", "全部课程", "我的下载"};
    @BindView(R.id.viewpager_user)
    CanScrollViewPager viewpager;
    @BindView(R.id.tl_cate)
    MagicIndicator magicIndicator;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    /**
     * Page fragments are null until the pager first creates that position; afterwards getItem
     * reuses them and instantiateItem refreshes them, including after the child FragmentManager
     * restores pages.
     */
    AllCourseInfoFragment allCourseFragment;
    LiveCourseFragment2 liveCourseFragment;
    UserDownloadFragment userDownloadFragment;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initTabs();
        // ImmersionBar treats the tab strip as the title bar so it clears the status bar area.
        ImmersionBar.setTitleBar(getActivity(), magicIndicator);
    }

    private void initView() {
        tv_title.setText("我的学习");
        tv_next.setText("全部课程");
        // The top bar is hidden, so the title texts set above are not visible while it stays gone.
        topBar.setVisibility(View.GONE);
        viewpager.setScroll(false);
    }

    private void initTabs() {
        MyPagerAdapter resultPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        // With exactly three pages, a limit of 3 keeps every page alive once created, so switching
        // tabs does not drop any page fragment.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(resultPagerAdapter);
        // onPageSelected fires for tab clicks and for selectIndex calls alike, since both go
        // through setCurrentItem.
        viewpager.addOnPageChangeListener(this);

        //tab样式
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles array gives an empty tab strip; otherwise the tab count equals the
                // adapter's page count, which also reads titles.length.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title view captures its own index, so a tap on tab 2 calls
                // setCurrentItem(2) on the pager.
                BoldFlipPagerTitleView boldFlipPagerTitleView = new BoldFlipPagerTitleView(context);
                boldFlipPagerTitleView.setColor(Color.parseColor("#FFA1A1A3"));
                boldFlipPagerTitleView.setText(titles[index]);
                boldFlipPagerTitleView.setNormalColor(Color.parseColor("#303943"));
                boldFlipPagerTitleView.setSelectedColor(Color.parseColor("#3073F4"));
                // getDimension returns pixels, so the value is converted back to dip before being
                // passed to setTextSize.
                boldFlipPagerTitleView.setTextSize(UIUtils.px2dip(getResources().getDimension(R.dimen.sp16)));
                boldFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return boldFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // fixed line width mode
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setLineWidth(DensityUtil.dip2px(context, 27));
                indicator.setColors(Color.parseColor("#558fff"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Called after setNavigator so the indicator already has its tab views when pager events
        // begin reaching it.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //0直播课程表，1全部课程，2我的下载
    public void selectIndex(int i) {
        // Indices of 3 or more are ignored. Page 0 is the live schedule, 1 is all courses and 2 is
        // downloads.
        if(i<3) {
            viewpager.setCurrentItem(i);
        }
    }

    public void refreshLive(){
        // If the pager has not yet created page 0, or that fragment is not attached, the refresh
        // is dropped without an error.
        if(liveCourseFragment!=null&&liveCourseFragment.isAdded()){
            liveCourseFragment.initData(true);
        }
    }
     //跳转加入日程
    public void addCanRiLi(){
        if(liveCourseFragment!=null&&liveCourseFragment.isAdded()){
            liveCourseFragment.goPutRiLi();
        }
    }
    @Override
    public int getlayoutId() {
        return R.layout.fragment_user_study;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            if(allCourseFragment!=null&&allCourseFragment.isAdded()){
            }
        }
        // Only page 1 asks the all-courses fragment to call setScroll, and only while it is
        // attached. Pages 0 and 2 take the else branch.
        if (position == 1) {
            if(allCourseFragment!=null&&allCourseFragment.isAdded()){
                allCourseFragment.setScroll();
           }

        } else {
            setScoll(true);
        }
        // Each time the downloads page is selected, one C10017 usage count is recorded.
        if(position==2){
            CountUtils.addAppCount(getContext(), AppCountEnum.C10017);
        }
    }
    public void setScoll(boolean d) {

    }
    /**
     * FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for a
     * position. Restored pages therefore reach this class only through instantiateItem.
     */
    private class  MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The super call returns either a fresh fragment from getItem or one the manager
            // already holds. Its type decides which field is updated, keeping the fields pointed
            // at the live instances.
            Object item = super.instantiateItem(container, position);
            if (item instanceof LiveCourseFragment2) {
                liveCourseFragment = (LiveCourseFragment2) item;
            } else if (item instanceof AllCourseInfoFragment) {
                allCourseFragment = (AllCourseInfoFragment) item;
            } else if (item instanceof UserDownloadFragment) {
                userDownloadFragment = (UserDownloadFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            // Each case creates its fragment only once and then returns the stored instance, so
            // the same position always maps to the same fragment.
            switch (position) {
                case 0:
                    if(liveCourseFragment==null){
                        liveCourseFragment=new LiveCourseFragment2();
                    }
                    setScoll(true);
                    return liveCourseFragment;
                case 1:
                    if(allCourseFragment==null){
                        allCourseFragment=new AllCourseInfoFragment();
                        setScoll(true);
                    }
                    // setScroll runs on every getItem call for position 1, not only when the
                    // fragment is first created.
                    allCourseFragment.setScroll();
                    return allCourseFragment;
                case 2:
                    if (userDownloadFragment == null) {
                        userDownloadFragment = new UserDownloadFragment();
                    }
                    setScoll(true);
                    return userDownloadFragment;

            }

            // Positions outside 0 to 2 fall back to the all-courses fragment field.
            return allCourseFragment;
        }
    }
}
