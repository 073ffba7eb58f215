/*
 * Fetches a page of free live courses and passes the response data to the attached list view.
 * Along with paging, the request carries local interest category ids from TempData and the id and
 * old UUID given by the caller. A null response on the success path is reported as a system error.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.FreeLivingListResponse;
import com.talrinex.phone.core.course.view.FreeLivingListView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.TempData;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FreeLivingListPresenter extends BasePresenter{

    /**
     * Set by attachView. Every callback calls into it.
     */
    FreeLivingListView freeLivingListView;
    public FreeLivingListPresenter(Context context) {
        super(context);
        
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        freeLivingListView = (FreeLivingListView) view;
    }
    
    public void  getLivingCourseList( int pageIndex , int pageSize , String id , String oldUUID){
        final Map<String,String> params = new HashMap<>(16);
        params.put("pageIndex",pageIndex+"");
        params.put("pageSize",pageSize+"");
        // The category filter comes from TempData when the request is made, not from a parameter.
        params.put("localCateId", TempData.getLocalInterestIds());
        params.put("id",id);
        params.put("oldUuid",oldUUID);
        ApiHelper.getFreeLivingList(params, new EntityCallBack<FreeLivingListResponse>(FreeLivingListResponse.class) {
            @Override
            public void onSuccess(FreeLivingListResponse response) {
                // A null response is treated as a system error. A non-null response forwards
                // getData() as it is.
                if(response!=null){
                    freeLivingListView.getLivingListSuccess(response.getData());

                }else {
                    freeLivingListView.systemError();
                }
            }

            @Override
            public void onError(Call call, Exception exc, FreeLivingListResponse response) {
                freeLivingListView.systemError();
            }

            @Override
            public void onNetworkError() {
                freeLivingListView.netError();
            }

            @Override
            public void onOtherStatus(String statusCode, FreeLivingListResponse response) {
                // Non-success statuses pass the server's message to the view.
                freeLivingListView.getLivingListFailed(response.getMsg());
            }
        });
    }
    
}
