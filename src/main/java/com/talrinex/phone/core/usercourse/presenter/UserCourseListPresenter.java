/*
 * Loads one page of the user's courses, filtered by a teaching method, and reports to the attached
 * UserCourseListView. Page number, page size, the method string and the stored token are sent
 * through ApiHelper. On success, the total count is turned into a page count and only the course
 * list reaches the view. An empty first page is reported as empty data instead. Errors are split
 * into system, network and server-message cases.
 */
package com.talrinex.phone.core.usercourse.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.UserCourseListResponse;
import com.talrinex.phone.core.usercourse.view.UserCourseListView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserCourseListPresenter extends BasePresenter {
    UserCourseListView userCourseListView;

    public UserCourseListPresenter(Context base) {
        super(base);
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // The callbacks use this field, so attachView must run before a response arrives. A view
        // that is not a UserCourseListView fails the cast.
        userCourseListView = (UserCourseListView) baseView;
    }

    /**
     * pageSize must be positive, because it divides the count when the page total is computed.
     */
    public void getUserCourseList(final int pageIndex, final int pageSize, final String teachingMethod){
        Map<String, String> params = new HashMap<>(16);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("teachingMethod", teachingMethod);
        params.put("token", SPUtils.getToken());
        ApiHelper.getUserCourseList(params, new EntityCallBack<UserCourseListResponse>(UserCourseListResponse.class) {

            @Override
            public void onSuccess(UserCourseListResponse response) {
                int count = response.getData().getCount();
                // An empty result counts as empty data only on page 1. A count of 0 on a later
                // page still reaches the view, with (0 - 1) / pageSize + 1 = 1 page, because
                // integer division truncates -1 / pageSize to 0.
                if(count == 0 && pageIndex ==1){
                    userCourseListView.emptyData();
                }else{
                    // Rounds up: 25 courses at 10 per page gives 3 pages, 20 gives 2. Only the
                    // course list is passed on.
                    int allPages = (count - 1) / pageSize + 1;
                    userCourseListView.getUserCourseSuccess(response.getData().getCourses(), allPages);
                }
            }

            @Override
            public void onError(Call call, Exception e, UserCourseListResponse response) {
                userCourseListView.systemError();
            }

            @Override
            public void onNetworkError() {
                userCourseListView.netError();
            }

            @Override
            public void onOtherStatus(String status, UserCourseListResponse response) {
                userCourseListView.getUserCourseFaild(response.getMsg());
            }
        });
    }
}
