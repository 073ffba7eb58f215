/*
 * Builds a filtered, paged course query and delivers the resulting QueryMoreCourseBean to an
 * attached QueryMoreCourseView. getCourses copies into the request only the filters that
 * StringUtil.isNull does not reject, renaming them to the server's keys. It always adds pageIndex
 * and a fixed pageSize of 10. The callback parses QueryMoreCourseResponse and forwards its data,
 * mapping failures to SYSTEM_ERROR or NETWORK_ERROR.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.QueryMoreCourseBean;
import com.talrinex.phone.api.response.QueryMoreCourseResponse;
import com.talrinex.phone.core.course.view.QueryMoreCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class QueryHomeCoursePresenter extends BasePresenter {
    QueryMoreCourseView mQueryMoreCourseView;

    public QueryHomeCoursePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The view type comes from the course package, not the main one; the cast fails for any
        // view that does not implement it.
        mQueryMoreCourseView = (QueryMoreCourseView) view;
    }

    public void getCourses(boolean isAll,String sort,String priceType,String isLive,String attrId,String searchKey,int pageIndex){
        Map<String,String> params = new HashMap<>();
        // pageIndex is sent as given, with no check against zero or negative values.
        params.put("pageIndex",""+pageIndex);
        // The keys differ from the parameter names: attrId is sent as categoryId, sort as
        // priceSort, priceType as type and searchKey as key. For example, pageIndex 3 with sort
        // "1" and every other filter null sends only pageIndex=3, priceSort=1 and pageSize=10.
        if (!StringUtil.isNull(attrId)){
            params.put("categoryId",attrId);
        }
        if (!StringUtil.isNull(sort)) {
            params.put("priceSort", sort);
        }
        if (!StringUtil.isNull(priceType)) {
            params.put("type", priceType);
        }
        if (!StringUtil.isNull(searchKey)){
            params.put("key",searchKey);
        }
        if (!StringUtil.isNull(isLive)){
            params.put("isLive",isLive);
        }

        // The page size is fixed here rather than taken as a parameter, and it is added after the
        // filters for every call.
        params.put("pageSize","10");
        ApiHelper.getCourseInfo(params, new EntityCallBack<QueryMoreCourseResponse>(QueryMoreCourseResponse.class) {
            @Override
            public void onSuccess(QueryMoreCourseResponse t) {
                QueryMoreCourseBean data = t.getData();
                mQueryMoreCourseView.queryMoreCourseSuccess(data);
            }

            @Override
            public void onError(Call call, Exception e, QueryMoreCourseResponse t) {
                mQueryMoreCourseView.queryMoreCourseFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                mQueryMoreCourseView.queryMoreCourseFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, QueryMoreCourseResponse t) {
                mQueryMoreCourseView.queryMoreCourseFailed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
