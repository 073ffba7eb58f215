/*
 * Loads a course's base information and then its evaluation score, and reports the two merged as
 * one result to the attached view. The first request's success chains into queryCourseEvalution.
 * The second request then fires queryCourseBaseInfoSuccess exactly once, whether it succeeds or
 * fails, so the base info still shows when the score cannot be loaded. Failures of the first
 * request go to queryCourseBaseInfoFailed or otherMessage instead.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.QueryCourseBaseResponse;
import com.talrinex.phone.api.response.QueryCourseEvalutionResponse;
import com.talrinex.phone.core.course.view.QueryCourseBaseInfoNewView;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GetCourseInfoNewPresenter extends BasePresenter {
    /**
     * Assigned in attachView. Both chained requests report through it.
     */
    QueryCourseBaseInfoNewView mQueryCourseBaseInfoNewView;
    public GetCourseInfoNewPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mQueryCourseBaseInfoNewView= (QueryCourseBaseInfoNewView) view;
    }

    public void queryCourseInfoNew(final String coursesId, final boolean isRefresh) {
        Map<String,String> paramsMap = new HashMap<>(16);
        // The token is added only for a logged-in user, so anonymous callers send just the
        // courseId.
        if (SPUtils.getIsLogin()) {
            paramsMap.put("token", SPUtils.getToken());
        }
        paramsMap.put("courseId", coursesId);
        ApiHelper.getCourseBaseInfoNew(paramsMap, new EntityCallBack<QueryCourseBaseResponse>(QueryCourseBaseResponse.class) {
            @Override
            public void onSuccess(QueryCourseBaseResponse response) {
                CourseBean courseInfo = response.getData();
                // The view is not told of success here. It hears only after the evaluation step
                // finishes, and isRefresh is carried along for that final call.
                queryCourseEvalution(coursesId,courseInfo,isRefresh);
            }

            @Override
            public void onError(Call call, Exception exc, QueryCourseBaseResponse response) {
                mQueryCourseBaseInfoNewView.queryCourseBaseInfoFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mQueryCourseBaseInfoNewView.queryCourseBaseInfoFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String statusCode, QueryCourseBaseResponse response) {
                // A non-success status is reported through otherMessage, not
                // queryCourseBaseInfoFailed.
                mQueryCourseBaseInfoNewView.otherMessage(response.getMsg());
            }
        });
    }

    /**
     * Reached only from queryCourseInfoNew's success path. It sets the rounded score on info and
     * then reports info to the view.
     */
    private void queryCourseEvalution(final String courseId, final CourseBean info, final boolean isRefresh) {
        // With no course data there is nothing to attach a score to, so the evaluation request is
        // skipped and null is reported as the result.
        if (info == null) {
            mQueryCourseBaseInfoNewView.queryCourseBaseInfoSuccess(info, isRefresh);
            return;
        }

        Map<String,String> paramsMap = new HashMap<>(16);
        // This request sends only courseId, with no token, even for a logged-in user.
        paramsMap.put("courseId", courseId);
        ApiHelper.getCourseEvalution(paramsMap, new EntityCallBack<QueryCourseEvalutionResponse>(QueryCourseEvalutionResponse.class) {
            @Override
            public void onSuccess(QueryCourseEvalutionResponse response) {
                if (response != null) {
                    QueryCourseEvalutionResponse.CourseEvalutionBean courseEvalutionInfo = response.getData();
                    if (courseEvalutionInfo != null) {
                        float level = courseEvalutionInfo.getScore();
                        // Going through String.valueOf keeps the decimal form that float prints.
                        // For example 4.25f becomes "4.25", which rounds half-up to 4.3, while
                        // 4.24 gives 4.2.
                        BigDecimal score = new BigDecimal(String.valueOf(level)).setScale(1, BigDecimal.ROUND_HALF_UP);
                        info.setScore(score.floatValue());

                    }

                } 
                // This runs whether or not evaluation data arrived. Without it, info keeps
                // whatever score the base request supplied.
                mQueryCourseBaseInfoNewView.queryCourseBaseInfoSuccess(info, isRefresh);


            }

            // Evaluation failures are not shown as errors. In this and the next two callbacks the
            // base info is still reported as a success.
            @Override
            public void onError(Call call, Exception exc, QueryCourseEvalutionResponse response) {
                // 系统错误
                mQueryCourseBaseInfoNewView.queryCourseBaseInfoSuccess(info, isRefresh);
            }

            @Override
            public void onNetworkError() {// 网络错误
                mQueryCourseBaseInfoNewView.queryCourseBaseInfoSuccess(info, isRefresh);
            }

            @Override
            public void onOtherStatus(String statusCode, QueryCourseEvalutionResponse response) {
                mQueryCourseBaseInfoNewView.queryCourseBaseInfoSuccess(info, isRefresh);
            }
        });
    }
}
