/*
 * Fetches the courses tied to the stored token for the home page, taking the first page of two,
 * and passes the QueryMoreCourseBean data to an attached QueryMyCourseView. It differs from the
 * live-course request only in adding the token and calling newQueryMyCourse. Failures map to
 * SYSTEM_ERROR or NETWORK_ERROR.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.QueryMoreCourseResponse;
import com.talrinex.phone.core.main.view.QueryMyCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：首页查询我的课程
 */
public class QueryMyCoursePresenter extends BasePresenter {
    QueryMyCourseView queryMyCourseView;
    public QueryMyCoursePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Throws ClassCastException for views that do not implement QueryMyCourseView.
        queryMyCourseView = (QueryMyCourseView) view;
    }

    public void queryMyCourse(){
        Map<String, String> params = new HashMap<>();
        // The stored token is sent alongside fixed paging of page 1 with size 2, so the request
        // asks for at most two entries.
        params.put("token", SPUtils.getToken());
        params.put("pageIndex","1");
        params.put("pageSize","2");

        ApiHelper.newQueryMyCourse(params, new EntityCallBack<QueryMoreCourseResponse>(QueryMoreCourseResponse.class) {

            @Override
            public void onSuccess(QueryMoreCourseResponse t) {
                // Only the data part of the response reaches the view.
                queryMyCourseView.queryMyCourseSuccess(t.getData());
            }

            @Override
            public void onError(Call call, Exception e, QueryMoreCourseResponse t) {
                queryMyCourseView.queryMyCourseFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                queryMyCourseView.queryMyCourseFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, QueryMoreCourseResponse t) {
                // The status value is dropped, so every non-success status becomes SYSTEM_ERROR.
                queryMyCourseView.queryMyCourseFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
