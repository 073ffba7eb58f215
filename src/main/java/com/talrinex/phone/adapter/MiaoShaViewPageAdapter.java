/*
 * Backs a ViewPager whose page views are supplied up front, and attaches a MiaoShaIemViewUtil
 * helper to each page when that page is instantiated. The helpers are kept in a map keyed by page
 * position, so callers can reach one through getChildHandle or stop every helper's timer together.
 * Each page's status comes from the matching entry of the category list. Only the first
 * instantiation can receive the preloaded course data or the network-error state.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talrinex.phone.api.module.HomeMiaoCourseListBean;
import com.talrinex.phone.api.module.HomeMiaoShaCateBean;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.util.MiaoShaIemViewUtil;

import java.util.HashMap;
import java.util.List;

public class MiaoShaViewPageAdapter extends PagerAdapter {
    private static final String TAG = "MiaoShaViewPageAdapter";
    private List<View> mViewList;
    private ViewPager mViewPager;
    private Context mContext;

    /**
     * Entries are never removed, so a destroyed page keeps its helper here and stopTimer still
     * reaches it.
     */
    private HashMap<Integer, MiaoShaIemViewUtil> courseListAdapters = new HashMap<Integer, MiaoShaIemViewUtil>();
    private boolean firstInit = false;
    private HomeMiaoCourseListBean mFirstItemCourseListBean;
    private List<HomeMiaoShaCateBean.ListBean> statusList;

    public MiaoShaViewPageAdapter(Context context, List<View> views, ViewPager viewPager, HomeMiaoCourseListBean bean, HomeMiaoShaCateBean topTimes) {
        this.mViewList = views;
        this.mContext = context;
        this.mViewPager = viewPager;
        mFirstItemCourseListBean = bean;
        firstInit = false;
        if (topTimes != null) {
            statusList = topTimes.getList();
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public MiaoShaIemViewUtil getChildHandle(int index) {
        return  courseListAdapters.get(index);
    }

    public void stopTimer(){
        // Calls stopTimer on every helper created so far, whether or not its page is still
        // attached.
        for (Integer key : courseListAdapters.keySet()) {
            MiaoShaIemViewUtil adapter = courseListAdapters.get(key);
            adapter.stopTimer();
        }
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position) {
        LogUtil.d("instantiateItem", "#### instantiateItem position =" + position);
        View view = mViewList.get(position);
        // A new helper is built on every instantiation and replaces the map entry for that
        // position.
        MiaoShaIemViewUtil adapter = new MiaoShaIemViewUtil(mContext, view,position);
        if (statusList != null && position < statusList.size()) {
            LogUtil.d(TAG, "instantiateItem status =" + statusList.get(position).getStatus());
            adapter.setmTopTimeStatus(statusList.get(position).getStatus());
        }
        //保存到集合
        courseListAdapters.put(position, adapter);

        // firstInit turns true after the first call at any position. The preloaded bean or the
        // error state is therefore applied only if position 0 is the first page created, and a
        // later re-creation of page 0 gets neither.
        if (!firstInit && position == 0 && mFirstItemCourseListBean != null) {
            adapter.setListDatas(mFirstItemCourseListBean,true);
        } else if (!firstInit && position == 0) {
            adapter.setNetError();
        }
        container.addView(view);
        firstInit = true;
        return view;
    }

    @Override
    public void destroyItem( ViewGroup container, int position,
                             Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position + "";
    }
}
