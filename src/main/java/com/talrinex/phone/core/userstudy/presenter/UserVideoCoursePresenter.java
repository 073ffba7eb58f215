/*
 * Loads one page of the user's video courses and hands it to the attached VideoCourseView, the
 * same view type that UserAllCoursePresenter drives. attachView must run before
 * getUserVideoCourseList. Here emptiness is judged by the returned list being null or empty, and
 * the page count is taken straight from the server rather than computed from a count.
 */
package com.talrinex.phone.core.userstudy.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.UserVideoListResponse;
import com.talrinex.phone.core.userstudy.view.VideoCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserVideoCoursePresenter extends BasePresenter {

    VideoCourseView videoCourseView;

    public UserVideoCoursePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Throws ClassCastException if the attached view does not implement VideoCourseView.
        videoCourseView = (VideoCourseView) view;
    }

    /**
     * Paging goes out as pageIndex and pageSize strings. pageNo and pageSize are not checked here.
     */
    public void getUserVideoCourseList(int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getToken());
        params.put("pageIndex", pageNo + "");
        params.put("pageSize", pageSize + "");
        ApiHelper.getUserVideoList(params, new EntityCallBack<UserVideoListResponse>(UserVideoListResponse.class) {
            @Override
            public void onSuccess(UserVideoListResponse response) {
                // The null check runs before size(), so a missing list does not throw. A null or
                // zero-item list goes to emptyData even when totalPage is nonzero.
                if (response.getData().getData() == null || response.getData().getData().size() == 0) {
                    videoCourseView.emptyData();
                } else {
                    // getTotalPage is already the server's page count.
                    int pageCount = response.getData().getTotalPage();
                    videoCourseView.getVideoCourseSuccess(response.getData().getData(), pageCount);
                }
            }

            // Each failure maps to its own view callback: onError to systemError, onNetworkError
            // to netError, and other statuses to getVideoCourseFaild with the server's message.
            @Override
            public void onError(Call call, Exception e, UserVideoListResponse response) {
                videoCourseView.systemError();
            }

            @Override
            public void onNetworkError() {
                videoCourseView.netError();
            }

            @Override
            public void onOtherStatus(String status, UserVideoListResponse response) {
                videoCourseView.getVideoCourseFaild(response.getMsg());
            }
        });
    }

}
