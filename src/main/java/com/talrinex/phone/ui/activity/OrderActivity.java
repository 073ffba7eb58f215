/*
 * Shows the user's orders as four swipeable pages with a tab strip above them. initViewPager
 * builds four OrderListFragment instances with types 0 to 3 and a matching list of four titles,
 * and hands both to a TabFragmentPagerAdapter. It then calls initMagicIndicator, which draws one
 * tab per title and binds the strip to the ViewPager so swiping and tapping stay in step.
 * refreshAll reaches the same fragments through the adapter and reloads each one, so it works only
 * after init has run.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.talrinex.phone.R;
import com.talrinex.phone.adapter.TabFragmentPagerAdapter;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.customview.scollTab.CommonNavigator;
import com.talrinex.phone.customview.scollTab.CommonNavigatorAdapter;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.talrinex.phone.customview.scollTab.helper.ViewPagerHelper;
import com.talrinex.phone.customview.scollTab.model.IPagerIndicator;
import com.talrinex.phone.customview.scollTab.model.IPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.ColorFlipPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.LinePagerIndicator;
import com.talrinex.phone.customview.scollTab.view.SimplePagerTitleView;
import com.talrinex.phone.ui.fragment.item.OrderListFragment;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_view)
    public ViewPager mViewPager;
	

	private TabFragmentPagerAdapter mAdapter;
	/**
	 * mFragments and mTitleList run in parallel: the title at index i labels the page at index i,
	 * so entries must be added to both in the same order.
	 */
	private List<Fragment> mFragments=new ArrayList<Fragment>();
	private List<String> mTitleList=new ArrayList<String>();
	private LayoutInflater mInflater;
	private OrderListFragment allFragment,closedFragment,doneFragment,noFeeFragment;

    @Override
    public void init() {
		setTitle("我的订单");
        initViewPager();
    }

    /**
     * Launches with no extras, because this screen needs nothing from the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }


    private void initViewPager() {
		mInflater=LayoutInflater.from(this);
		// Every page is the same fragment class, told which list to show through setType. Types 0,
		// 1, 2 and 3 are added in that order, matching the title order below.
		allFragment = new OrderListFragment();
		allFragment.setType(0);
		noFeeFragment = new OrderListFragment();
		noFeeFragment.setType(1);
		doneFragment = new OrderListFragment();
		doneFragment.setType(2);
		closedFragment = new OrderListFragment();
		closedFragment.setType(3);
		mFragments.add(allFragment);
		mFragments.add(noFeeFragment);
		mFragments.add(doneFragment);
		mFragments.add(closedFragment);


		mTitleList.add("全部");
		mTitleList.add("待支付");
		mTitleList.add("已支付");
		mTitleList.add("已关闭");

		// The adapter receives both lists. The indicator reads mTitleList's size later, so the
		// titles must be filled before initMagicIndicator runs.
		mAdapter=new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragments,mTitleList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        initMagicIndicator(mViewPager);

    }

	/**
	 * Reloads all four pages by fetching indexes 0 to 3 from the adapter and casting each back to
	 * OrderListFragment. mAdapter is null until initViewPager has run, so calling this earlier
	 * fails.
	 */
	public void refreshAll(){
		OrderListFragment firstFragment = (OrderListFragment) mAdapter.getItem(0);
		OrderListFragment dffdFragment = (OrderListFragment) mAdapter.getItem(1);
		OrderListFragment ddFragment = (OrderListFragment) mAdapter.getItem(2);
		OrderListFragment ddffFragment = (OrderListFragment) mAdapter.getItem(3);

		firstFragment.refresh();
		dffdFragment.refresh();
		ddFragment.refresh();
		ddffFragment.refresh();
	}

	@Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }
    /**
     * Builds the tab strip: CommonNavigator asks its adapter for a count, one title view per index
     * and a single indicator. ViewPagerHelper.bind then links the strip to the pager passed in.
     */
    private void initMagicIndicator(final ViewPager vp) {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.tl_cate);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);//自适应，屏幕大小

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title list, giving one tab per page.
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#A1A1A3"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#303943"));
                // getDimension returns the sp16 resource in pixels, and px2dip converts that pixel
                // value back before it is passed to setTextSize.
                simplePagerTitleView.setTextSize(UIUtils.px2dip((OrderActivity.this.getResources().getDimension(R.dimen.sp16))));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to the page with the same index. index is
                        // declared final so this listener can capture it.
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                // Line thickness and width are given in dp and converted to pixels for the current
                // screen density.
                linePagerIndicator.setLineHeight(DensityUtil.dip2px(context, 2));
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(context, 28));
                linePagerIndicator.setColors(Color.parseColor("#3073F4"));
                return linePagerIndicator;

            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp);
    }
}
