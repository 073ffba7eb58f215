/*
 * Fetches live room details for a course and class and hands the data to the attached
 * LiveRoomInfoView. Only the success and other-status outcomes reach the view. Errors and network
 * failures are shown as short toasts by the presenter itself, so the view is not told about them.
 */
package com.talrinex.phone.core.live.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.LiveRoomInfoResponse;
import com.talrinex.phone.core.live.view.LiveRoomInfoView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LiveRoomInfoPresenter extends BasePresenter {

    /**
     * Set by attachView; only the success and other-status branches need it.
     */
    LiveRoomInfoView  mLiveRoomInfoView;

    public LiveRoomInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        this.mLiveRoomInfoView = (LiveRoomInfoView) view;
    }

    public void getLiveRoomInfo(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("classId", classId);
        ApiHelper.liveRoomInfoApi(params, new EntityCallBack<LiveRoomInfoResponse>(LiveRoomInfoResponse.class){
            @Override
            public void onSuccess(LiveRoomInfoResponse response) {
                mLiveRoomInfoView.LiveRoomInfoSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, LiveRoomInfoResponse response) {
                // The view is not notified on this path; the user only sees a toast.
                ToastUtils.showShort("获取数据失败");
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onOtherStatus(String msg, LiveRoomInfoResponse response) {
                mLiveRoomInfoView.LiveRoomInfoFailed(response.getMsg());
            }
        });

    }

}
