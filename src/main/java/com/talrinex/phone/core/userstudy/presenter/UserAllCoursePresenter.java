/*
 * Loads one page of the user's courses of a given numeric type and hands it to the attached
 * VideoCourseView. attachView must be called first so that videoCourseView is set. A server count
 * of zero becomes emptyData. Otherwise the courses go to the view with a page count rounded up
 * from count and pageSize. Errors, network failures and other statuses each map to their own
 * callback.
 */
package com.talrinex.phone.core.userstudy.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.UserCourseListResponse;
import com.talrinex.phone.core.userstudy.view.VideoCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserAllCoursePresenter extends BasePresenter {

    VideoCourseView videoCourseView;

    public UserAllCoursePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Throws ClassCastException if the attached view does not implement VideoCourseView.
        videoCourseView = (VideoCourseView) view;
    }



    /**
     * pageNo, pageSize and type are sent as decimal strings under the keys pageNo, pageSize and
     * type; AllCourseInfoPresenter sends the page under pageIndex instead.
     */
    public void getAllCourseList(int pageNo, int pageSize,int type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getToken());
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("type", type + "");
        ApiHelper.getUserCourseList(params, new EntityCallBack<UserCourseListResponse>(UserCourseListResponse.class) {
            @Override
            public void onSuccess(UserCourseListResponse response) {
                int count = response.getData().getCount();
                // Emptiness is decided by the server's count, not by the size of the returned
                // course list.
                if (count == 0) {
                    videoCourseView.emptyData();
                } else {
                    // Rounded-up division: a count of 21 at pageSize 10 gives (21 + 9) / 10 = 3
                    // pages. A pageSize of 0 throws ArithmeticException here.
                    videoCourseView.getVideoCourseSuccess(response.getData().getCourses(), (count + pageSize - 1) / pageSize);
                }
            }

            @Override
            public void onError(Call call, Exception e, UserCourseListResponse response) {
                videoCourseView.systemError();
            }

            @Override
            public void onNetworkError() {
                videoCourseView.netError();
            }

            @Override
            public void onOtherStatus(String status, UserCourseListResponse response) {
                // Shows the server's message for any other status; the status string is not used.
                videoCourseView.getVideoCourseFaild(response.getMsg());
            }
        });
    }

}
