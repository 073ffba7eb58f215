/*
 * Loads a course's base information in a single request and passes it straight to the attached
 * view. There is no evaluation step and no refresh flag. Network and system failures become
 * queryCourseBaseInfoFailed with a ViewType, and other statuses pass the server message to
 * otherMessage.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.QueryCourseBaseResponse;
import com.talrinex.phone.core.course.view.QueryCourseBaseInfoView;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GetCourseInfoPresenter extends BasePresenter{
    /**
     * Set by attachView. queryCourseInfo's callbacks rely on it being assigned first.
     */
    QueryCourseBaseInfoView mQueryCourseBaseInfoView;

    public GetCourseInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mQueryCourseBaseInfoView= (QueryCourseBaseInfoView) view;
    }

    public void queryCourseInfo(final String coursesId) {
        Map<String,String> paramsMap = new HashMap<>(16);
        // The token is sent only when the user is logged in. Otherwise the request carries just
        // courseId.
        if (SPUtils.getIsLogin()) {
            paramsMap.put("token", SPUtils.getToken());
        }
        paramsMap.put("courseId", coursesId);
        ApiHelper.getCourseBaseInfo(paramsMap, new EntityCallBack<QueryCourseBaseResponse>(QueryCourseBaseResponse.class) {
            @Override
            public void onSuccess(QueryCourseBaseResponse response) {
                CourseBean courseInfo = response.getData();
                // The response data is forwarded as it is, with no score rounding or second
                // request.
                mQueryCourseBaseInfoView.queryCourseBaseInfoSuccess(courseInfo);
            }

            @Override
            public void onError(Call call, Exception exc, QueryCourseBaseResponse response) {
                // The error kind is passed as ViewType.SYSTEM_ERROR, so the view can choose its
                // error screen.
                mQueryCourseBaseInfoView.queryCourseBaseInfoFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mQueryCourseBaseInfoView.queryCourseBaseInfoFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String statusCode, QueryCourseBaseResponse response) {
                // A non-success status sends the server's message to otherMessage rather than to
                // the failure callback.
                mQueryCourseBaseInfoView.otherMessage(response.getMsg());
            }
        });
    }


}
