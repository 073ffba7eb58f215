/*
 * Loads course details from the queryNewCourseInfo endpoint and passes the data, or a ViewType
 * failure, to QueryNewCourseInfoView. The request has the same shape as in
 * QueryCourseInfoPresenter: the token is added only for a logged-in user, then the courseId. Each
 * of the four callbacks calls the view directly, so the view must be attached first.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.QueryNewCourseResponse;
import com.talrinex.phone.core.course.view.QueryNewCourseInfoView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QueryNewCourseInfoPresenter extends BasePresenter{
    QueryNewCourseInfoView mQueryNewCourseInfoView;
    public QueryNewCourseInfoPresenter(Context mContext) {
        super(mContext);
    }
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mQueryNewCourseInfoView = (QueryNewCourseInfoView) view;
    }
    /**
     * Although named queryCourseInfo, this calls ApiHelper.queryNewCourseInfo and the
     * queryNewCourseInfo view methods.
     */
    public void queryCourseInfo(String courseId){
        Map<String,String> map = new HashMap<>(16);
        if(SPUtils.getIsLogin()) {
            map.put("token",SPUtils.getToken());
        }
        map.put("courseId",courseId);
        ApiHelper.queryNewCourseInfo(map, new EntityCallBack<QueryNewCourseResponse>(QueryNewCourseResponse.class) {
            @Override
            public void onSuccess(QueryNewCourseResponse queryCourseResponse) {
                // Neither the response nor its data is null-checked before the data reaches the
                // view.
                mQueryNewCourseInfoView.queryNewCourseInfoSuccess(queryCourseResponse.getData());
            }

            @Override
            public void onError(Call call, Exception e, QueryNewCourseResponse queryCourseResponse) {
                mQueryNewCourseInfoView.queryNewCourseInfoFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mQueryNewCourseInfoView.queryNewCourseInfoFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, QueryNewCourseResponse response) {
                // A status routed here is shown as SYSTEM_ERROR, the same as onError.
                mQueryNewCourseInfoView.queryNewCourseInfoFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
