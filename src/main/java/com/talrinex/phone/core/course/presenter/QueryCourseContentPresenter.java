/*
 * Fetches a course's content by id and passes the result, or a failure type, to the attached
 * QueryCourseContentView. queryCourseContent sends only the courseId through ApiHelper, and the
 * EntityCallBack subclass maps each outcome to one view call. attachView must be called before any
 * response arrives, because the callbacks use the view without a null check.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.QueryCourseContentBean;
import com.talrinex.phone.api.response.QueryCourseContentResponse;
import com.talrinex.phone.core.course.view.QueryCourseContentView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QueryCourseContentPresenter extends BasePresenter {
    QueryCourseContentView mQueryCourseContentView;

    public QueryCourseContentPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mQueryCourseContentView = (QueryCourseContentView) view;
    }

    public void queryCourseContent(String courseId){
        // The initial capacity of 16 only sizes the map; a single entry is stored.
        Map<String,String> map = new HashMap<>(16);
        map.put("courseId",courseId);
        ApiHelper.queryCourseContent(map,new EntityCallBack<QueryCourseContentResponse>(QueryCourseContentResponse.class) {
            @Override
            public void onSuccess(QueryCourseContentResponse queryCourseContentResponse) {
                // The data payload is forwarded as returned, with no null check on the response or
                // its data.
                QueryCourseContentBean bean = queryCourseContentResponse.getData();
                mQueryCourseContentView.queryCourseInfoSuccess(bean);
            }

            @Override
            public void onError(Call call, Exception e, QueryCourseContentResponse queryCourseContentResponse) {
                // onError and onOtherStatus both map to SYSTEM_ERROR, so the view cannot tell them
                // apart. Only onNetworkError yields NETWORK_ERROR.
                mQueryCourseContentView.queryCourseInfoFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mQueryCourseContentView.queryCourseInfoFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, QueryCourseContentResponse response) {
                mQueryCourseContentView.queryCourseInfoFailed(ViewType.SYSTEM_ERROR);

            }
        });
    }
}
