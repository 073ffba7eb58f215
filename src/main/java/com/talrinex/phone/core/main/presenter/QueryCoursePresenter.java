/*
 * Loads the courses of one home-page category and returns them to an attached QueryCourseView,
 * together with the layouts and adapter the caller supplied. The presenter never touches those
 * views itself. index, the three LinearLayouts and the HomeCoursesAdapter are captured as final
 * locals and handed back unchanged on success. This lets one presenter serve several category
 * sections whose results arrive independently.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;
import android.widget.LinearLayout;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.adapter.HomeCoursesAdapter;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.QueryHomeCourseResponse;
import com.talrinex.phone.core.main.view.QueryCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：  首页分类Title模块
 */
public class QueryCoursePresenter extends BasePresenter {
    QueryCourseView queryCourseView;
    public QueryCoursePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast fails with ClassCastException if the view does not implement QueryCourseView.
        queryCourseView  = (QueryCourseView)view;
    }

    public void queryCourse(String id, final int index, final LinearLayout llData
            , final LinearLayout llNoData, final LinearLayout llLookAll
            , final HomeCoursesAdapter adapter){
        Map<String, String> params = new HashMap<>();
        // id is sent as cateId and is the only parameter.
        params.put("cateId",id);
        ApiHelper.queryHomeCourse(params, new EntityCallBack<QueryHomeCourseResponse>(QueryHomeCourseResponse.class) {
            @Override
            public void onSuccess(QueryHomeCourseResponse t) {
                // The full response goes back with the caller's own arguments, so the view decides
                // which section to fill and which of llData, llNoData or llLookAll to show.
                queryCourseView.queryCourseSuccess(t,index,llData,llNoData,llLookAll,adapter);
            }

            @Override
            public void onError(Call call, Exception e, QueryHomeCourseResponse t) {
                // Failure callbacks carry no index or layouts, so the view cannot tell which
                // section failed.
                queryCourseView.queryCourseFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                queryCourseView.queryCourseFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, QueryHomeCourseResponse t) {
                queryCourseView.queryCourseFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
