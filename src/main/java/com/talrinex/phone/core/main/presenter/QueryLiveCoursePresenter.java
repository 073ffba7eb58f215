/*
 * Fetches the first page of live courses, two items per page, and passes the resulting
 * QueryMoreCourseBean to an attached QueryLiveCourseView. The paging values are fixed, so every
 * call asks for the same page. The callback unwraps QueryMoreCourseResponse and maps failures to
 * ViewType codes.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.QueryMoreCourseBean;
import com.talrinex.phone.api.response.QueryMoreCourseResponse;
import com.talrinex.phone.core.main.view.QueryLiveCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QueryLiveCoursePresenter extends BasePresenter {
    /**
     * Set in attachView, which must be called before queryLiveCourse.
     */
    QueryLiveCourseView queryLiveCourseView;

    public QueryLiveCoursePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        queryLiveCourseView = (QueryLiveCourseView) view;
    }

    public void queryLiveCourse(){
        Map<String, String> params = new HashMap<>();
        // pageIndex 1 with pageSize 2 requests only the first two items, and no caller argument
        // can change either value.
        params.put("pageIndex","1");
        params.put("pageSize","2");

        ApiHelper.queryLiveCourse(params, new EntityCallBack<QueryMoreCourseResponse>(QueryMoreCourseResponse.class) {
            @Override
            public void onSuccess(QueryMoreCourseResponse t) {
                QueryMoreCourseBean data = t.getData();
                // QueryMoreCourseBean is the same model used by the general course list, so both
                // views receive one data type.
                queryLiveCourseView.queryLiveCourseSuccess(data);
            }

            @Override
            public void onError(Call call, Exception e, QueryMoreCourseResponse t) {
                queryLiveCourseView.queryLiveCourseFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                queryLiveCourseView.queryLiveCourseFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, QueryMoreCourseResponse t) {
                // Status codes other than success become SYSTEM_ERROR, the same as exceptions.
                queryLiveCourseView.queryLiveCourseFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
