/*
 * Loads the category tree through QueryInterentPresenter and turns it into one
 * InterestSelectFragment page per top-level category. Third-level items already in mAllInterent
 * start checked, and a second-level item starts checked only when all its children are. The pages
 * share mAllInterent through getmAllInterent and can call updateCount, startNext and saveSelect.
 * init has to run first, because it creates the list and the counter view these methods use. Pages
 * are built only after the presenter reports success. Network and system failures leave the pager
 * empty and show a toast.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.domain.Category;
import com.renlerio.common.domain.IniterentSecend;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.TabFragmentPagerAdapter;
import com.talrinex.phone.api.module.HomeInterentBean;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.category.presenter.QueryInterentPresenter;
import com.talrinex.phone.core.category.view.QueryCateView;
import com.talrinex.phone.ui.fragment.InterestSelectFragment;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.TempData;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * First launch: pick up to 10 interests, one InterestSelectFragment page per top category. The
 * last page saves the picks locally (the keys TempData reads) and opens MainActivity.
 */
public class IntreastFirstSelectActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mTvCount;
    private QueryInterentPresenter mQueryInterentPresenter;
    /**
     * Every picked third-level category, newest first; the pages edit it directly.
     */
    private List<HomeInterentBean.CategoryListBean> mAllInterent;

    /**
     * Starts the screen with a bare intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IntreastFirstSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intreast_first_select;
    }

    @Override
    public void init() {
        mViewPager = (ViewPager) findViewById(R.id.vp_interest);
        mTvCount = (TextView) findViewById(R.id.tv_select_count);
        // Skip sets first_open to "1" without saving any picks, then opens MainActivity and
        // finishes so Back does not come back here.
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.saveConfigString("first_open", "1");
                MainActivity.start(IntreastFirstSelectActivity.this);
                finish();
            }
        });
        // Restores earlier picks from local storage. A null result becomes an empty list, so
        // isSelected, getSelectNum and saveSelect never see null.
        mAllInterent = TempData.getLocalInterestCate();
        if (mAllInterent == null) {
            mAllInterent = new ArrayList<>();
        }
        // Runs before the network call, so restored picks show at once, for example "3/10" with
        // three saved picks.
        updateCount();
        mQueryInterentPresenter = new QueryInterentPresenter(this);
        mQueryInterentPresenter.attachView(mQueryCateView);
        // The result comes back through mQueryCateView.queryCateSuccess, which builds the pages.
        mQueryInterentPresenter.getCate();
    }

    private QueryCateView mQueryCateView = new QueryCateView() {
        @Override
        public void queryCateSuccess(JSONObject jsonObject) {
            try {
                // Reads data.categorys from the response. Any parse or path error is only printed,
                // and no pages are built.
                String str = jsonObject.getJSONObject("data").getJSONArray("categorys").toString();
                List<Category> list = new Gson().fromJson(str, new TypeToken<ArrayList<Category>>() {
                }.getType());
                initPages(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void queryCateFailed(String data) {
            UIUtils.showToast(data);
        }

        // Cache callbacks are ignored, so only a live response fills the pager.
        @Override
        public void readCacheSusccess(JSONObject jsonObject) {
        }

        @Override
        public void readCacheFaild() {
        }

        @Override
        public void netError() {
            UIUtils.showNetErorrToast();
        }

        @Override
        public void systemError() {
            UIUtils.showSystemErorrToast();
        }
    };

    /**
     * One page per top category, holding its second-level items with their third-level children;
     * third-level items already picked start selected.
     */
    private void initPages(List<Category> list) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<IniterentSecend> seconds = new ArrayList<>();
            List<Category> secondCates = list.get(i).getCategorys();
            if (secondCates != null) {
                for (Category secondCate : secondCates) {
                    IniterentSecend second = new IniterentSecend(secondCate);
                    // Type 2 marks a second-level item and type 3 a third-level item.
                    second.setType(2);
                    List<IniterentSecend> thirds = new ArrayList<>();
                    // Starts true, so a second-level item with no children starts checked. With
                    // children picked as [true, false] it ends false.
                    boolean allClick = true;
                    if (secondCate.getCategorys() != null) {
                        for (Category thirdCate : secondCate.getCategorys()) {
                            IniterentSecend third = new IniterentSecend(thirdCate);
                            third.setType(3);
                            third.setShow(true);
                            third.setParent(second);
                            // A child is checked when its id is in the restored picks, found by a
                            // linear scan through isSelected.
                            third.setClick(isSelected(third.getId()));
                            allClick = allClick && third.isClick();
                            thirds.add(third);
                        }
                    }
                    second.setChilds(thirds);
                    second.setClick(allClick);
                    seconds.add(second);
                }
            }
            InterestSelectFragment fragment = InterestSelectFragment.start();
            // Only the page at index list.size() - 1 gets true, which tells that page it is the
            // last.
            fragment.setDatas(seconds, i == list.size() - 1);
            fragments.add(fragment);
            titles.add(list.get(i).getName());
        }
        // A limit equal to the page count keeps every page attached while the user swipes, so no
        // page is rebuilt.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
    }

    private boolean isSelected(String id) {
        for (HomeInterentBean.CategoryListBean bean : mAllInterent) {
            // Matches by string id and returns on the first hit.
            if (bean.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public List<HomeInterentBean.CategoryListBean> getmAllInterent() {
        return mAllInterent;
    }

    public int getSelectNum() {
        return mAllInterent.size();
    }

    public void updateCount() {
        // Three picks show as "3/10". In this class the 10 exists only in this text.
        mTvCount.setText(String.format("%d/10", getSelectNum()));
    }

    public void startNext() {
        // ViewPager clamps an index past the last page, so on the last page this call leaves the
        // page where it is.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    /**
     * Stores the picks as {"twoLevelCateList":[ids]} under interest_first_select and as the bean
     * list under interest_first_select_cate, and marks the first launch done.
     */
    public void saveSelect() {
        List<Integer> ids = new ArrayList<>();
        for (HomeInterentBean.CategoryListBean bean : mAllInterent) {
            try {
                // Ids that do not parse as int are stored as 0. For example "12" becomes 12 and
                // "x" becomes 0.
                ids.add(Integer.parseInt(bean.getId()));
            } catch (Exception e) {
                ids.add(0);
            }
        }
        Map<String, Object> select = new HashMap<>();
        select.put("twoLevelCateList", ids);
        Gson gson = new Gson();
        SPUtils.saveString("interest_first_select", gson.toJson(select));
        // Stores the full beans too, so a later launch can restore them through
        // TempData.getLocalInterestCate.
        SPUtils.saveString("interest_first_select_cate", gson.toJson(mAllInterent));
        SPUtils.saveConfigString("first_open", "1");
    }
}
