/*
 * Fetches the teacher list for a course id and passes the QueryTeacherListBean, or a ViewType
 * failure, to QueryTeacherListView. Only courseId is sent, with no token. Each EntityCallBack
 * outcome maps to exactly one view call. The view is used without a null check, so attachView must
 * run before the response arrives.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.QueryTeacherListBean;
import com.talrinex.phone.api.response.QueryTeacherListRespose;
import com.talrinex.phone.core.course.view.QueryTeacherListView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QueryTeacherListPresenter extends BasePresenter {
    QueryTeacherListView mQueryTeacherListView;

    public QueryTeacherListPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mQueryTeacherListView = (QueryTeacherListView) view;
    }

    public void queryTeacherList(String courseId){
        Map<String,String> map = new HashMap<>(16);
        map.put("courseId",courseId);
        ApiHelper.queryTeacherList(map, new EntityCallBack<QueryTeacherListRespose>(QueryTeacherListRespose.class) {
            @Override
            public void onSuccess(QueryTeacherListRespose respose) {
                // The data is forwarded as returned, without a null check.
                QueryTeacherListBean bean = respose.getData();
                mQueryTeacherListView.queryTeacherListSuccess(bean);
            }

            @Override
            public void onError(Call call, Exception e, QueryTeacherListRespose queryTeacherListRespose) {
                mQueryTeacherListView.queryTeacherListFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                // Only this path yields NETWORK_ERROR; onError and onOtherStatus both report
                // SYSTEM_ERROR.
                mQueryTeacherListView.queryTeacherListFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, QueryTeacherListRespose response) {
                mQueryTeacherListView.queryTeacherListFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
