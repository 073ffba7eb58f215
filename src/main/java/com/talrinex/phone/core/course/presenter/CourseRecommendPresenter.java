/*
 * Fetches the recommended-course list for one course and reports it to the attached recommend
 * view. A positive total sends the result list to getCourseRecommendSuccess, and anything else
 * goes to emptyData. Failures are split into system, network and server-message cases.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.CourseRecommendListResponse;
import com.talrinex.phone.core.course.view.CourseRecommendView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CourseRecommendPresenter extends BasePresenter {

    /**
     * Set by attachView. The callbacks call methods on it, so attachView must come first.
     */
    private CourseRecommendView mCourseRecommendView;

    public CourseRecommendPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mCourseRecommendView= (CourseRecommendView) view;
    }

    //获取推荐课程列表
    public void getCourseRecommend(String courseId){
        Map<String,String> map = new HashMap<>(16);
        map.put("courseId",courseId);
        map.put("token", SPUtils.getToken());
        ApiHelper.getCourseRecommendList(map, new EntityCallBack<CourseRecommendListResponse>(CourseRecommendListResponse.class) {
            @Override
            public void onSuccess(CourseRecommendListResponse response) {
                // The choice depends on the server's totalCount, not on the length of the results
                // list. A total of 0 or less shows the empty state.
                if(response.getData().getTotalCount()>0){
                    mCourseRecommendView.getCourseRecommendSuccess(response.getData().getResults());
                }else {
                    mCourseRecommendView.emptyData();
                }
            }

            @Override
            public void onError(Call call, Exception exc, CourseRecommendListResponse response) {
                mCourseRecommendView.systemError();
            }

            @Override
            public void onNetworkError() {
                mCourseRecommendView.netError();
            }

            @Override
            public void onOtherStatus(String statusCode, CourseRecommendListResponse response) {
                // Non-success statuses pass the server's message text to the view.
                mCourseRecommendView.getCourseRecommendFailed(response.getMsg());
            }
        });
    }




}
