/*
 * Requests one page of further courses for a course id and passes the page bean, or a failure
 * type, to the attached QueryMoreCourseView. The page size is fixed, and the caller picks the page
 * through index. The view is used without a null check, so attachView must be called before the
 * request.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.QueryMoreCourseBean;
import com.talrinex.phone.api.response.QueryMoreCourseResponse;
import com.talrinex.phone.core.course.view.QueryMoreCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QueryMoreCoursePresenter extends BasePresenter {
    QueryMoreCourseView mQueryMoreCourseView;

    public QueryMoreCoursePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mQueryMoreCourseView = (QueryMoreCourseView) view;
    }

    public void queryMoreCourse(String courseId, int index){
        Map<String,String> map = new HashMap<>(16);
        map.put("courseId",courseId);
        // Fixed at 10 items per page; callers cannot change it.
        map.put("pageSize","10");
        // The index is sent as its decimal string, so index 2 becomes "2". It is not checked, so
        // zero or negative values reach the server unchanged.
        map.put("pageIndex",index+"");
        ApiHelper.queryMoreCourseList(map,new EntityCallBack<QueryMoreCourseResponse>(QueryMoreCourseResponse.class) {
            @Override
            public void onSuccess(QueryMoreCourseResponse queryMoreCourseResponse) {
                QueryMoreCourseBean bean = queryMoreCourseResponse.getData();
                mQueryMoreCourseView.queryMoreCourseSuccess(bean);
            }

            @Override
            public void onError(Call call, Exception e, QueryMoreCourseResponse queryMoreCourseResponse) {
                // SYSTEM_ERROR is reported both here and in onOtherStatus; only onNetworkError
                // reports NETWORK_ERROR.
                mQueryMoreCourseView.queryMoreCourseFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mQueryMoreCourseView.queryMoreCourseFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status,QueryMoreCourseResponse response) {
                mQueryMoreCourseView.queryMoreCourseFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
