/*
 * Fetches and lists courses recommended for one course id, and shows an empty-state or error panel
 * in place of the list area when loading fails. The id comes from the arguments; init attaches an
 * anonymous view callback to a CourseRecommendPresenter and asks it for recommendations, and the
 * presenter reports back through mCourseRecommendView. Success hides the status panel and passes
 * the results to a SmallCourseAdapter, empty data and system errors show a panel built once and
 * reused, and network errors only show a toast. Tapping the panel repeats the request.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.SmallCourseAdapter;
import com.talrinex.phone.api.module.ResultsBean;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.core.course.presenter.CourseRecommendPresenter;
import com.talrinex.phone.core.course.view.CourseRecommendView;
import com.talrinex.phone.customview.LoadEnum;

import java.util.ArrayList;
import java.util.List;

public class CourseRecommendFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_error_content)
    FrameLayout mFrameLayout;
    @BindView(R.id.sv_error)
    NestedScrollView mScrollView;
    /**
     * Argument key shared by newInstance and init.
     */
    public static final String COURSEID = "COURSERECOMMEND";
    private String mCourseId;
    private LinearLayoutManager mLinearLayoutManager;
    private CourseRecommendPresenter mCourseRecommendPresenter;
    /**
     * Replaced by the list that each successful load returns.
     */
    private List<ResultsBean> mRecommendCourses = new ArrayList<>();
    /**
     * Inflated by initErrorView the first time a status panel is needed and reused afterwards;
     * null means no panel exists yet.
     */
    private View mDataError;
    private ImageView tv_logo;
    private TextView tv_date_hint;
    private TextView bt_refresh;
    private SmallCourseAdapter mCourseRecommendAdapter;


    public static CourseRecommendFragment newInstance(String courseId) {
        CourseRecommendFragment courseRecommendFragment = new CourseRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COURSEID, courseId);
        courseRecommendFragment.setArguments(bundle);
        return courseRecommendFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init needs the view to exist because it configures the RecyclerView and starts a request
        // whose callbacks update views.
        init();
    }

    private void init() {
        mCourseId = getArguments().getString(COURSEID);
        //初始化Presenter
        mCourseRecommendPresenter = new CourseRecommendPresenter(getContext());
        // The callback is attached before the request starts, so every result reaches
        // mCourseRecommendView.
        mCourseRecommendPresenter.attachView(mCourseRecommendView);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //获取课程推荐
        mCourseRecommendPresenter.getCourseRecommend(mCourseId);
    }

    private void showStatusView(LoadEnum loadEnum) {
        // Callbacks can arrive after the view is gone; with no view there is nothing to update, so
        // the call is dropped.
        if (getView() == null) return;
        switch (loadEnum) {
            // A network problem only shows a toast and leaves the list and any panel as they are.
            case NET:
                ToastUtils.showShort("网络异常");
                break;
            // The empty state shows the empty image and message with the refresh label hidden, yet
            // tapping anywhere on the panel still reloads.
            case DATA:
                initErrorView();
                tv_logo.setImageResource(R.mipmap.empty_view);
                tv_date_hint.setText("暂无章节!");
                bt_refresh.setText("重新刷新");
                bt_refresh.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                break;
            case SYSTEM:
                onError();
                break;
        }
    }

    /**
     * Hides only the scroll container; the panel stays inside mFrameLayout for reuse.
     */
    private void hideStatusView() {
        mScrollView.setVisibility(View.GONE);
    }

    /**
     * Shows the system-error image and message with the refresh label visible; called only from
     * showStatusView, after its view check.
     */
    private void onError() {
        initErrorView();
        tv_logo.setImageResource(R.mipmap.system_error);
        tv_date_hint.setText("哎呀，系统异常！");
        bt_refresh.setText("重新刷新");
        bt_refresh.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
    }

    private void initErrorView()
    {
        // Builds the panel only on the first call; later calls do nothing, so callers must set the
        // image, text and visibility every time.
        if (mDataError == null)
        {
            mDataError = getLayoutInflater().inflate(R.layout.item_system_error, null);
            mDataError.setVisibility(View.VISIBLE);
            // findView must run after inflation, because it searches inside mDataError.
            findView();
            // Clears the container so the panel is its only child.
            mFrameLayout.removeAllViews();
            mFrameLayout.addView(mDataError);
            // The listener covers the whole panel, not only the refresh label, so any tap reloads.
            mDataError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reloadListData();
                }
            });
        }
    }

    /**
     * Repeats the request with the stored id; the result comes back through the same callbacks.
     */
    public void reloadListData() {
        mCourseRecommendPresenter.getCourseRecommend(mCourseId);
    }

    private void findView() {
        tv_logo = (ImageView) mDataError.findViewById(R.id.tv_logo);
        tv_date_hint = (TextView) mDataError.findViewById(R.id.tv_system_hint);
        bt_refresh = (TextView) mDataError.findViewById(R.id.bt_refresh);
    }

    private void initList() {
        // The first success creates the adapter and attaches it; later successes hand the new list
        // to the existing adapter through setNewData instead of attaching again.
        if (null == mCourseRecommendAdapter) {
            mCourseRecommendAdapter = new SmallCourseAdapter(mRecommendCourses);
            mRecyclerView.setAdapter(mCourseRecommendAdapter);
        } else {
            mCourseRecommendAdapter.setNewData(mRecommendCourses);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getlayoutId() {
        return R.layout.item_course_info_fragment3;
    }


    /**
     * Passed to the presenter in init; each method maps one request outcome to the screen.
     */
    CourseRecommendView mCourseRecommendView = new CourseRecommendView() {
        @Override
        public void getCourseRecommendSuccess(List<ResultsBean> bean) {
            if (getView() == null) return;
            hideStatusView();
            // Keeps the returned list itself rather than a copy, and initList hands that same list
            // to the adapter.
            mRecommendCourses = bean;
            initList();
        }

        @Override
        public void getCourseRecommendFailed(String msg) {
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void netError() {
            ToastUtils.showShort("网络异常!");
        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void emptyData() {
            showStatusView(LoadEnum.DATA);
        }
    };
}
