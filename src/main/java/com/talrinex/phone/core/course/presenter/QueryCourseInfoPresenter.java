/*
 * Loads course details for one course id and passes the bean, or a ViewType failure, to the
 * attached QueryCourseInfoView. The request includes the user's token only when the stored login
 * flag is set, so logged-out users can still query. The callbacks call the view without a null
 * check, so attachView must come first.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.QueryCourseInfoBean;
import com.talrinex.phone.api.response.QueryCourseResponse;
import com.talrinex.phone.core.course.view.QueryCourseInfoView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QueryCourseInfoPresenter extends BasePresenter{
    QueryCourseInfoView mQueryCourseInfoView;
    public QueryCourseInfoPresenter(Context mContext) {
        super(mContext);
    }
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mQueryCourseInfoView = (QueryCourseInfoView) view;
    }
    public void queryCourseInfo(String courseId){
        Map<String,String> map = new HashMap<>(16);
        // When the user is not logged in, the token parameter is left out entirely rather than
        // sent empty.
        if(SPUtils.getIsLogin()) {
            map.put("token",SPUtils.getToken());
        }
        map.put("courseId",courseId);
        ApiHelper.queryCourseInfo(map, new EntityCallBack<QueryCourseResponse>(QueryCourseResponse.class) {
            @Override
            public void onSuccess(QueryCourseResponse queryCourseResponse) {
                // getData is passed straight to the view without a null check.
                QueryCourseInfoBean bean = queryCourseResponse.getData();
                mQueryCourseInfoView.queryCourseInfoSuccess(bean);
            }

            @Override
            public void onError(Call call, Exception e, QueryCourseResponse queryCourseResponse) {
                // Transport errors and any status routed to onOtherStatus both surface as
                // SYSTEM_ERROR. Only onNetworkError gives NETWORK_ERROR.
                mQueryCourseInfoView.queryCourseInfoFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mQueryCourseInfoView.queryCourseInfoFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, QueryCourseResponse response) {
                mQueryCourseInfoView.queryCourseInfoFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
