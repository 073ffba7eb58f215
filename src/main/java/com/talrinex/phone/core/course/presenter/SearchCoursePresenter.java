/*
 * Searches the user's schedule by course name and passes the whole UserVideoListResponse, not just
 * its data, to SearchCourseView. The stored token is sent on every call, with no login check.
 * Failures are reduced to a ViewType, and the view must be attached before the response comes
 * back.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.UserVideoListResponse;
import com.talrinex.phone.core.course.view.SearchCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SearchCoursePresenter extends BasePresenter {
    SearchCourseView mSearchCourseView;

    public SearchCoursePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mSearchCourseView = (SearchCourseView) view;
    }


    public void queryMySchedule(String courseName) {
        // Uses the default HashMap capacity; two entries go in.
        Map<String, String> map = new HashMap<>();
        map.put("courseName", courseName);
        // No login check is made here, unlike the course info presenters, which add the token only
        // for a logged-in user.
        map.put("token", SPUtils.getToken());
        ApiHelper.getMySchedule(map, new EntityCallBack<UserVideoListResponse>(UserVideoListResponse.class) {
            @Override
            public void onSuccess(UserVideoListResponse userVideoListResponse) {
                // The full response object is forwarded without a null check.
                mSearchCourseView.querySearchCourseSuccess(userVideoListResponse);
            }

            @Override
            public void onError(Call call, Exception e, UserVideoListResponse userVideoListResponse) {
                // onError and onOtherStatus share SYSTEM_ERROR, so the view cannot tell a failed
                // call from an unexpected status.
                mSearchCourseView.querySearchCourseFailed(ViewType.SYSTEM_ERROR);
            }

            @Override
            public void onNetworkError() {
                // Network failures are reported as NETWORK_ERROR here, so the view can tell them
                // apart from server errors.
                mSearchCourseView.querySearchCourseFailed(ViewType.NETWORK_ERROR);
            }

            @Override
            public void onOtherStatus(String status, UserVideoListResponse response) {
                mSearchCourseView.querySearchCourseFailed(ViewType.SYSTEM_ERROR);
            }
        });

    }
}
