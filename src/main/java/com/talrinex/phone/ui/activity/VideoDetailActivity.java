/*
 * Shows a loading status while a presenter fetches base course information for the course id in
 * mCourseId, then reacts to the presenter's callback. init creates the presenter and attaches the
 * anonymous mQueryCourseBaseInfoView callback to it before issuing the query. On success the
 * returned CourseBean is stored in mCourseInfo and the status view is hidden. On failure the
 * status layout switches to a system or network error view, and a server message is shown as a
 * toast.
 */
package com.talrinex.phone.ui.activity;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.course.presenter.GetCourseInfoPresenter;
import com.talrinex.phone.core.course.view.QueryCourseBaseInfoView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.ui.fragment.course_info.VideoCourseBeforeBuyFragment;
import com.talrinex.phone.util.UIUtils;

/**
 * 课程详情页面
 */

public class VideoDetailActivity extends BaseStatus2Activity {


    private static final String TAG = "VideoDetailActivity";


    /**
     * Filled in by the generated binding class from R.id.fragment_content; ButterKnife's required
     * lookup throws if the layout lacks that id.
     */
    @BindView(R.id.fragment_content)
    FrameLayout frameLayout;
    private VideoCourseBeforeBuyFragment mVideoCourseBeforeBuyFragment;
    /**
     * 课程id
     */

    private String mCourseId = "4567";
    private String mClassId;

    /**
     * 课程信息
     */
    private CourseBean mCourseInfo;


    @Override
    public int getLayoutId() {

        return R.layout.activity_courses_detail;
    }

    @Override
    public void init() {
        //展示加载页面
        statusLayout.showStatusView(LoadEnum.LOADING);
        //查询课程base信息
        mGetCourseInfoPresenter = new GetCourseInfoPresenter(mContext);
        // The callback object is attached before the query is sent, so the presenter has it as the
        // receiver of the result.
        mGetCourseInfoPresenter.attachView(mQueryCourseBaseInfoView);
        mGetCourseInfoPresenter.queryCourseInfo(mCourseId);
    }

    @Override
    public void onReloadData() {

    }

    /**
     * 查询课程基本信息
     */
    private GetCourseInfoPresenter mGetCourseInfoPresenter;
    /**
     * Callback passed to the presenter; its three methods map each query outcome onto the status
     * layout.
     */
    QueryCourseBaseInfoView mQueryCourseBaseInfoView = new QueryCourseBaseInfoView() {
        @Override
        public void queryCourseBaseInfoSuccess(CourseBean bean) {
            // The bean is stored before the status view is hidden, so the course data is already
            // in place when content becomes visible.
            mCourseInfo = bean;
            statusLayout.hideStatusView();
            setFragment();
        }


        @Override
        public void queryCourseBaseInfoFailed(ViewType type) {
            // Only SYSTEM_ERROR and NETWORK_ERROR change the status view; any other type leaves
            // whatever was showing, such as the loading view.
            if (ViewType.SYSTEM_ERROR == type) {
                statusLayout.showStatusView(LoadEnum.SYSTEM);
            } else if (ViewType.NETWORK_ERROR == type) {
                statusLayout.showStatusView(LoadEnum.NET);
            }
        }

        @Override
        public void otherMessage(String msg) {
            // A message from the server is toasted and the screen then shows the system error
            // view.
            UIUtils.showToast(msg);
            statusLayout.showStatusView(LoadEnum.SYSTEM);
        }
    };


    private void setFragment() {
        getSupportFragmentManager().beginTransaction();
    }
}
