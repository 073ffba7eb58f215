/*
 * Fetches one page of the user's courses, filtered by course type and teaching method, and reports
 * the result to an attached VideoCourseInfoView. attachView must run before getAllCourseList,
 * because every callback uses the view field that attachView sets. On success the server's total
 * count becomes a page count, and the view receives that page count, the count and the results.
 * Errors, network failures and other statuses each map to their own view callback.
 */
package com.talrinex.phone.core.userstudy.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.UserCourseInfoResponse;
import com.talrinex.phone.core.userstudy.view.VideoCourseInfoView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AllCourseInfoPresenter extends BasePresenter {

    /**
     * Set only by attachView and dereferenced by every callback below, so it is null until a view
     * is attached.
     */
    VideoCourseInfoView videoCourseInfoView;

    public AllCourseInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Throws ClassCastException if the attached view does not implement VideoCourseInfoView.
        videoCourseInfoView = (VideoCourseInfoView) view;
    }

    /**
     * All parameters travel as strings: pageNo goes out as pageIndex and typeDetail as
     * teachingMethod. The success callback captures pageSize for the page-count division.
     */
    public void getAllCourseList(int pageNo, int pageSize, String type,String typeDetail) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getToken());
        params.put("courseType", type);
        params.put("teachingMethod", typeDetail);
        params.put("pageIndex", pageNo + "");
        params.put("pageSize", pageSize + "");
        ApiHelper.getAllUserCourseList(params, new EntityCallBack<UserCourseInfoResponse>(UserCourseInfoResponse.class) {
            @Override
            public void onSuccess(UserCourseInfoResponse response) {
                // A count of zero is not routed to an empty-data callback, unlike in
                // UserAllCoursePresenter. It reaches getVideoCourseSuccess with 0 pages.
                int count = response.getData().getTotalCount();
                // Rounded-up division, for example 25 items at pageSize 10 gives 3
                // pages. A pageSize of 0 throws ArithmeticException.
                int pageCount = (count + pageSize - 1) / pageSize;
                videoCourseInfoView.getVideoCourseSuccess(response.getData().getResults(), pageCount, count);
            }

            @Override
            public void onError(Call call, Exception e, UserCourseInfoResponse response) {
                videoCourseInfoView.systemError();
            }

            @Override
            public void onNetworkError() {
                videoCourseInfoView.netError();
            }

            @Override
            public void onOtherStatus(String status, UserCourseInfoResponse response) {
                // Passes the server's message for any other status; the status string itself is
                // not used here.
                videoCourseInfoView.getVideoCourseFaild(response.getMsg());
            }
        });
    }

}
