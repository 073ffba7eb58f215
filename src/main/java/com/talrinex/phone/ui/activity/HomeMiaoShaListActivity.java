/*
 * Drives a tabbed screen of sale time slots, each tab backed by a pager page of courses. init
 * registers for events, attaches the two presenters and asks for the slot list. A non-empty slot
 * list chains into a course query for the first slot with position -1, and that result, success or
 * failure, builds the tabs and pages. After that, each tab tap queries its own slot with the tab
 * index as position, and setMiaoShaItemView routes the answer into that page's child handle.
 * Pull-to-refresh, status reload and a REFRESH_HOME_MIAOSHA event all restart from the slot query
 * and rebuild everything.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renlerio.common.domain.ViewType;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.MiaoShaViewPageAdapter;
import com.talrinex.phone.api.module.HomeMiaoCourseListBean;
import com.talrinex.phone.api.module.HomeMiaoShaCateBean;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.main.presenter.HomeMiaoCourseListPresenter;
import com.talrinex.phone.core.main.presenter.HomeMiaoShaCatelogPresenter;
import com.talrinex.phone.core.main.view.HomeCatelogView;
import com.talrinex.phone.core.main.view.HomeMiaoShaCourseListView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.scollTab.CommonNavigator;
import com.talrinex.phone.customview.scollTab.CommonNavigatorAdapter;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.talrinex.phone.customview.scollTab.helper.ViewPagerHelper;
import com.talrinex.phone.customview.scollTab.model.IPagerIndicator;
import com.talrinex.phone.customview.scollTab.model.IPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.MiaoShaPagerTitleView;
import com.talrinex.phone.model.AppThirdCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.MiaoShaIemViewUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onRefresh and onReloadData call the catalog presenter without a null check, so they rely on
 * init() having created it first.
 */
public class HomeMiaoShaListActivity extends BaseStatus2Activity  implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.miaosha_viewpager)
    ViewPager mViewPage;
    @BindView(R.id.item_tabs)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.tv_title)
    TextView mTtile;
    @BindView(R.id.swipe_down_view)
    SwipeRefreshLayout swipeDownView;
    /**
     * Holds the latest slot list so the first course result can be attached to it and handed to
     * initMagicIndicator; each successful slot query replaces it, null included.
     */
    private HomeMiaoShaCateBean mHomeMiaoShaCateBean;
    private HomeMiaoCourseListPresenter mHomeMiaoCourseListPresenter;
    private HomeMiaoShaCatelogPresenter mHomeMiaoShaCatelogPresenter;
    private MiaoShaViewPageAdapter mMiaoShaViewPageAdapter;
    private LayoutInflater mInflater;
    /**
     * Set when the first course load (position -1) fails and cleared when page 0 later loads, so a
     * tap on tab 0 is let through even though it is already current.
     */
    private boolean mFirstPageFailed;

    public static void start(Context context){
        Intent intent=new Intent(context,HomeMiaoShaListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_miao_sha;
    }

    @Override
    public void init() {
        // Registered before any query so a refresh event can arrive at any time; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mTtile.setText("秒杀活动");
        mInflater = LayoutInflater.from(this);
        mHomeMiaoShaCatelogPresenter=new HomeMiaoShaCatelogPresenter(this);
        // Both view callbacks are attached before the first query so its result has somewhere to
        // go.
        mHomeMiaoShaCatelogPresenter.attachView(mHomeCatelogView);
        mHomeMiaoCourseListPresenter=new HomeMiaoCourseListPresenter(this);
        mHomeMiaoCourseListPresenter.attachView(homeMiaoShaCourseListView);
        swipeDownView.setOnRefreshListener(this);
        mHomeMiaoShaCatelogPresenter.queryHomeMiaoShaTime();
        // The dialog is dismissed by whichever callback ends the chain: empty slot list, slot
        // failure, or either course-list callback.
        progressDialog.show();
    }

    @Override
    public void onReloadData() {
        mHomeMiaoShaCatelogPresenter.queryHomeMiaoShaTime();
        progressDialog.show();
    }

    /**
     * A non-empty list goes straight on to the course query for slot 0 with position -1, the
     * marker the course callback uses to build tabs; dialog and spinner stay up until that second
     * result.
     */
    HomeCatelogView mHomeCatelogView=new HomeCatelogView() {
        @Override
        public void success(HomeMiaoShaCateBean bean) {
            mHomeMiaoShaCateBean=bean;
            if(null!=bean&&null!=bean.getList()&&bean.getList().size()>0){
                mHomeMiaoCourseListPresenter.queryHomeMiaoShaCourseList(bean.getList().get(0).getActivityRulesId(),-1);
            }else{
                progressDialog.dismiss();
                swipeDownView.setRefreshing(false);
                // An empty or missing list ends the chain with the data-empty status view, and no
                // tabs are built.
                showStatusView(LoadEnum.DATA,"更多秒杀活动,敬请期待");
            }
        }
        @Override
        public void failed(ViewType type) {
            progressDialog.dismiss();
            swipeDownView.setRefreshing(false);
            // Any error type other than these two stops the loading indicators but shows no status
            // view.
            if(type==ViewType.NETWORK_ERROR){
                showStatusView(LoadEnum.NET);
            }else if(type==ViewType.SYSTEM_ERROR){
                showStatusView(LoadEnum.SYSTEM);
            }
        }
    };

    /**
     * Rebuilds the strip and pager from scratch, so each refresh replaces the previous adapter and
     * its child handles. One page view is inflated per slot, so the page count matches getCount().
     * The pager adapter also gets whatever course list bean holds, which is set by the first-load
     * success path, and the pager is then reset to page 0.
     */
    private void initMagicIndicator(final ViewPager viewPage,MagicIndicator magicIndicator, final HomeMiaoShaCateBean bean) {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        final List<HomeMiaoShaCateBean.ListBean> cateDatas=bean.getList();
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return cateDatas == null ? 0 : cateDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final HomeMiaoShaCateBean.ListBean bean = cateDatas.get(index);
                return initMiaoShaTitleView(context, viewPage, bean, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });

        List<View> views=new ArrayList<>();
        for(int i=0;i<cateDatas.size();i++){
            View view=mInflater.inflate(R.layout.item_miaosha_detial,null,false);
            views.add(view);
        }
        mMiaoShaViewPageAdapter=new MiaoShaViewPageAdapter(mContext,views,viewPage,bean.getCourseListBean(),bean);
        viewPage.setAdapter(mMiaoShaViewPageAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager after both adapters are in place.
        ViewPagerHelper.bind(magicIndicator, viewPage);
        viewPage.setCurrentItem(0);
    }

    /**
     * Returns null after logging when the slot entry is null. Otherwise the click handler ignores
     * taps on the current tab (except tab 0 after a failed first load) and taps that
     * UIUtils.isFastClick reports within 800 ms. It then stops the adapter's timer, puts that page
     * in its loading state, logs a count event by slot status, requests the slot's courses with
     * index as position, and switches the pager.
     */
    private MiaoShaPagerTitleView initMiaoShaTitleView(Context context,final ViewPager viewPage,final HomeMiaoShaCateBean.ListBean bean,final int index) {
        if(null==bean){
            LogUtil.e("initMiaoShaTitleView","initMiaoShaTitleView bean is null");
            return null;
        }
        MiaoShaPagerTitleView miaoShaPagerTitleView = new MiaoShaPagerTitleView(context,index);
        miaoShaPagerTitleView.textShow(bean.getStartTime(),bean.getStatus());
        miaoShaPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab already shown does nothing, unless the first page's load failed.
                if(viewPage.getCurrentItem()==index&&!(index==0&&mFirstPageFailed)){
                    LogUtil.d("onClick","is current");
                    return;
                }
                if(UIUtils.isFastClick(800)){
                    return;
                }
                LogUtil.d("miaoShaPagerTitleView","#### miaoShaPagerTitleView onClick position ="+index);
                if(null!=mMiaoShaViewPageAdapter&&null!=mMiaoShaViewPageAdapter.getChildHandle(index)){
                    mMiaoShaViewPageAdapter.stopTimer();
                    mMiaoShaViewPageAdapter.getChildHandle(index).startLoading();
                }
                if(null!=bean){
                    // Status 1 and every other status are counted under separate events.
                    if(bean.getStatus()==1){
                        CountUtils.addAppCount(mContext,AppThirdCountEnum.T10021);
                    }else{
                        CountUtils.addAppCount(mContext,AppThirdCountEnum.T10022);
                    }
                }
                if(null!=mHomeMiaoCourseListPresenter){
                    // Passing index as position sends the result back to this tab's page through
                    // setMiaoShaItemView.
                    mHomeMiaoCourseListPresenter.queryHomeMiaoShaCourseList(bean.getActivityRulesId(),index);
                }
                viewPage.setCurrentItem(index);
            }
        });
        return miaoShaPagerTitleView;
    }

    /**
     * Position -1 is the first load from the slot callback. Any other position is a tab request
     * that updates only that page.
     */
    HomeMiaoShaCourseListView homeMiaoShaCourseListView=new HomeMiaoShaCourseListView() {
        @Override
        public void success(HomeMiaoCourseListBean bean, int positon) {
            progressDialog.dismiss();
            swipeDownView.setRefreshing(false);
            // -1 marks the first load, which builds the tabs and pages
            if(positon==-1){
                mFirstPageFailed=false;
                if(null!=mHomeMiaoShaCateBean){
                    // The first slot's courses are stored on the catalog so the pager adapter
                    // receives them when the pages are built.
                    mHomeMiaoShaCateBean.setCourseListBean(bean);
                    initMagicIndicator(mViewPage, mMagicIndicator,mHomeMiaoShaCateBean);
                }
            }else{
                // A successful tab-0 load clears the flag, so tapping tab 0 again is ignored like
                // any current tab.
                if(positon==0){
                    mFirstPageFailed=false;
                }
                setMiaoShaItemView(bean,positon);
            }
        }

        @Override
        public void failed(ViewType type,int positon) {
            progressDialog.dismiss();
            swipeDownView.setRefreshing(false);
            // A failed first load still builds the tabs, so the user can tap a slot to retry. The
            // flag lets the already-current tab 0 take that tap.
            if(positon==-1){
                mFirstPageFailed=true;
                if(null!=mHomeMiaoShaCateBean){
                    initMagicIndicator(mViewPage, mMagicIndicator,mHomeMiaoShaCateBean);
                }
            }else{
                // null makes setMiaoShaItemView show the page's net-error state.
                setMiaoShaItemView(null,positon);
            }
        }
    };

    /**
     * Does nothing until the pager adapter exists and has a handle for this position. Otherwise it
     * fills the page with the list, or shows its net-error state when bean is null.
     */
    public void setMiaoShaItemView(HomeMiaoCourseListBean bean,int positon) {
        LogUtil.d("setMiaoShaItemView","#### position ="+positon);
        if(null!=mMiaoShaViewPageAdapter&&null!=mMiaoShaViewPageAdapter.getChildHandle(positon)){
            MiaoShaIemViewUtil miaoShaIemViewUtil = mMiaoShaViewPageAdapter.getChildHandle(positon);
            if(null!=bean){
                miaoShaIemViewUtil.setListDatas(bean,false);
            }else{
                miaoShaIemViewUtil.setNetError();
            }
        }
    }

    /**
     * Runs on the main thread. A REFRESH_HOME_MIAOSHA event reruns the slot-then-courses chain
     * unless the activity is finishing, without showing the dialog; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsgReceived(MessageEvent event) {
        switch (event.type){
            case EventConstant.REFRESH_HOME_MIAOSHA:
                LogUtil.d("","REFRESH_HOME_MIAOSHA");
                if(!isFinishing()&&null!=mHomeMiaoShaCatelogPresenter){
                    mHomeMiaoShaCatelogPresenter.queryHomeMiaoShaTime();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // The refresh spinner is stopped in whichever callback ends the chain.
        mHomeMiaoShaCatelogPresenter.queryHomeMiaoShaTime();
    }
}
