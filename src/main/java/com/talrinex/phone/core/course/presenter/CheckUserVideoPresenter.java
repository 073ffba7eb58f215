/*
 * Runs the same user-video check as the item presenter but carries the caller's download row
 * widgets through the callback, handing them back to CheckUseVideoSuccess so the view can update
 * that row. The presenter never touches the widgets and only passes them along with the response
 * data. Server errors go to systemError, connection failures to netError, and other statuses to
 * CheckUseVideoFailed with the server message.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.CourseDirectoryInfo;
import com.talrinex.phone.api.response.CheckUserVideoResponse;
import com.talrinex.phone.core.course.view.CheckUserVideoView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CheckUserVideoPresenter extends BasePresenter {

    /**
     * Assigned in attachView, so checkUserVideo must follow attachView.
     */
    CheckUserVideoView mCheckUserVideoView;

    public CheckUserVideoPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mCheckUserVideoView = (CheckUserVideoView) view;
    }

    /**
     * The anonymous callback holds the widget references until the request finishes, so they stay
     * reachable at least that long.
     */
    public void checkUserVideo(String courseId, String classId, String videoId, final ProgressBar mProgressBar, final TextView startDown, final CourseDirectoryInfo directoryInfo, final TextView tvProgress, final ImageView ivStartDown, final RelativeLayout rlStartDown, final boolean isDown) {
        Map<String, String> map = new HashMap<>(16);
        map.put("courseId", courseId);
        map.put("token", SPUtils.getToken());
        map.put("classId", classId);
        map.put("videoId", videoId);
        ApiHelper.checkUserVideo(map, new EntityCallBack<CheckUserVideoResponse>(CheckUserVideoResponse.class) {
            @Override
            public void onSuccess(CheckUserVideoResponse response) {
                // isDown and directoryInfo come back unchanged from the call.
                mCheckUserVideoView.CheckUseVideoSuccess(response.getData(), mProgressBar, startDown, directoryInfo, tvProgress, ivStartDown, rlStartDown, isDown);
            }

            @Override
            public void onError(Call call, Exception e, CheckUserVideoResponse response) {
                mCheckUserVideoView.systemError();
            }

            @Override
            public void onNetworkError() {
                mCheckUserVideoView.netError();
            }

            @Override
            public void onOtherStatus(String status, CheckUserVideoResponse response) {
                mCheckUserVideoView.CheckUseVideoFailed(status, response.getMsg());
            }
        });
    }
}
