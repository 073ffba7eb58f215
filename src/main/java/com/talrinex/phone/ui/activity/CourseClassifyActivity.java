/*
 * Shows a course category screen: it asks QueryCatePresenter for categories, parses the reply into
 * a Category list, puts an interest category in front and hands the list to CourseClassifyView.
 * Presenter results come back through mQueryCateView, which switches the status overlay between
 * loading, content, network-error and system-error states. Picking a category opens
 * NewAllCoursesActivity for that category's id. Returning from interest selection swaps only the
 * front entry and redraws.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.domain.Category;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.api.response.HomeHeadDataResponse;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.category.presenter.QueryCatePresenter;
import com.talrinex.phone.core.category.view.QueryCateView;
import com.talrinex.phone.customview.CourseClassifyView;
import com.talrinex.phone.customview.CourseFilterClassifyView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.TempData;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 课程分类
 */
public class CourseClassifyActivity extends BaseStatus2Activity {

    @BindView(R.id.course_cv)
    CourseClassifyView course_cv;
    /**
     * Parsed categories; after a successful load index 0 holds the interest category, which
     * onActivityResult replaces in place.
     */
    public List<Category> list;
    private QueryCatePresenter mQueryCatePresenter;
    @BindView(R.id.top_bar)
    LinearLayout mainTopBar;

    /**
     * Retry entry point from the status view: shows loading again and repeats the same request as
     * init.
     */
    @Override
    public void onReloadData() {
        showStatusView(LoadEnum.LOADING);
        mQueryCatePresenter.getCate();
    }

    public static void start(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, CourseClassifyActivity.class);
        mContext.startActivity(intent);
    }

    QueryCateView mQueryCateView = new QueryCateView() {
        @Override
        public void queryCateSuccess(JSONObject object) {

            try {
                // A missing or non-array "data" key throws here and lands in the catch, which
                // shows the system-error state instead of the list.
                String jsonArr = object.getJSONArray("data").toString();
                Gson gson = new Gson();
                list = gson.fromJson(jsonArr, new TypeToken<ArrayList<Category>>() {
                }.getType());
                // The interest category goes to the front and is marked selected, so the view
                // opens with it highlighted.
                list.add(0, TempData.getMyIntrestCategory());
                list.get(0).setClick(true);
                setFilterClickListener();
                course_cv.setDataSource(list);
                hideStatusView();

            } catch (Exception e) {
                e.printStackTrace();
                showStatusView(LoadEnum.SYSTEM);
            }

        }

        @Override
        public void queryCateFailed(String msg) {
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(msg);

        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void readCacheFaild() {

        }

        @Override
        public void readCacheSusccess(JSONObject object) {

        }
    };


    /**
     * Back closes the screen; the search bar records a usage count labelled "全部类目" before opening
     * SearchCourseActivity.
     */
    @OnClick({R.id.ll_search, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_message:
                if (!SPUtils.getIsLogin()) {
                    startActivity(new Intent(mContext, LoginMainActivity.class));
                } else {
                    SessionActivity.start(this);
                }
                break;
            case R.id.ll_search:

                CountUtils.addAppCount(CourseClassifyActivity.this, AppCountEnum.C10003, "postion", "全部类目");
                Intent intent = new Intent(this, SearchCourseActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setFilterClickListener() {
        course_cv.setOnFilterSelectionListener(new CourseFilterClassifyView.OnFilterSelectionListener() {
            @Override
            public void selectItem(Category category) {
//                筛选课程详情
                CourseFilterSearchParams filterSearchParams = new CourseFilterSearchParams(category.getId(),
                        "");
                NewAllCoursesActivity.start(mContext, filterSearchParams);
            }
        });
    }

    @Override
    public void init() {
        course_cv.setmActivity(this);
        mQueryCatePresenter = new QueryCatePresenter(mContext);
        // Attaching before the first getCate means the reply is delivered to mQueryCateView.
        mQueryCatePresenter.attachView(mQueryCateView);

        showStatusView(LoadEnum.LOADING);
        mQueryCatePresenter.getCate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_classify;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1002 with RESULT_OK; other results just reach the superclass.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
//            兴趣标签刷新数据
            List<HomeHeadDataResponse.Categorys> cats = InterestSelectActivity.ResultKeeper.get(this);
            if (cats != null && cats.size() > 0) {
//                更新标签
                if (list != null && list.size() > 0) {
                    Category myIntrestCategory = TempData.getMyIntrestCategory2(cats);
                    // Remove then insert at 0 keeps the rest in order, e.g. [interest, A, B]
                    // becomes [newInterest, A, B].
                    list.remove(0);
                    list.add(0, myIntrestCategory);
                    list.get(0).setClick(true);
                    course_cv.setDataSource(list);

                }
            }
        }
    }
}
