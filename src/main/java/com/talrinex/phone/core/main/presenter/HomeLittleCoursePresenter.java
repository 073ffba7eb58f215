/*
 * Fetches the home screen's little-course block and passes its data to a HomeLittleCourseView. The
 * view is stored by attachView, which must come before queryHomeLittleCourse because every
 * callback calls the view directly.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeLittleCourseInfoResponse;
import com.talrinex.phone.core.main.view.HomeLittleCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *  首页小课
 */
public class HomeLittleCoursePresenter extends BasePresenter{
    public HomeLittleCoursePresenter(Context context){
        super(context);
    }

    /**
     * Cast from the BaseView given to attachView; passing a view of another type fails there with
     * a ClassCastException.
     */
    HomeLittleCourseView homeLittleCourseView;
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        homeLittleCourseView = (HomeLittleCourseView) view;
    }

    public void queryHomeLittleCourse(){
        // No parameters are added; ApiHelper receives an empty map.
        Map<String,String> params = new HashMap<>();
        ApiHelper.queryHomeLittleCourse(params, new EntityCallBack<HomeLittleCourseInfoResponse>(HomeLittleCourseInfoResponse.class) {
            @Override
            public void onSuccess(HomeLittleCourseInfoResponse response) {
                // Hands over response.getData() unchanged; the presenter keeps no state between
                // queries.
                homeLittleCourseView.success(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, HomeLittleCourseInfoResponse response) {
                // Errors and unrecognized statuses share SYSTEM_ERROR; only a network failure is
                // reported as NETWORK_ERROR.
                homeLittleCourseView.failed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                homeLittleCourseView.failed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status,HomeLittleCourseInfoResponse response) {
                homeLittleCourseView.failed(ViewType.SYSTEM_ERROR);
            }
        });
    }
}
