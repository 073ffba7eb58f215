/*
 * Requests the course list for one activity rule and reports it to a HomeMiaoShaCourseListView,
 * tagged with an index the caller supplies. attachView stores the view first. Each call to
 * queryHomeMiaoShaCourseList sends one request, and its callback echoes the index back on every
 * outcome so the view can match the response to the slot that asked for it.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.HomeMiaoShaCourseListResponse;
import com.talrinex.phone.core.main.view.HomeMiaoShaCourseListView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HomeMiaoCourseListPresenter extends BasePresenter{
    public HomeMiaoCourseListPresenter(Context context) {
        super(context);
    }

    HomeMiaoShaCourseListView homeMiaoShaCourseListView;
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        homeMiaoShaCourseListView = (HomeMiaoShaCourseListView) view;
    }

    /**
     * index is final so the anonymous callback can capture it. It is never sent to the server,
     * only passed back to the view.
     */
    public void queryHomeMiaoShaCourseList(int activityRulesId, final int index) {
        Map<String,String> params = new HashMap<>();
        // Concatenation turns the int into text, for example 12 becomes "12".
        params.put("activityRulesId",activityRulesId+"");
        ApiHelper.homepageMiaoCourseList(params, new EntityCallBack<HomeMiaoShaCourseListResponse>(HomeMiaoShaCourseListResponse.class) {
            @Override
            public void onSuccess(HomeMiaoShaCourseListResponse response) {
                homeMiaoShaCourseListView.success(response.getData(),index);
            }

            @Override
            public void onError(Call call, Exception e, HomeMiaoShaCourseListResponse response) {
                // The view gets the same index on failure, so it can mark just that slot as
                // failed. Errors and unexpected statuses map to SYSTEM_ERROR.
                homeMiaoShaCourseListView.failed(ViewType.SYSTEM_ERROR,index);
            }

            @Override
            public void onNetworkError() {
                homeMiaoShaCourseListView.failed(ViewType.NETWORK_ERROR,index);
            }

            @Override
            public void onOtherStatus(String status, HomeMiaoShaCourseListResponse response) {
                homeMiaoShaCourseListView.failed(ViewType.SYSTEM_ERROR,index);
            }
        });
    }
}
