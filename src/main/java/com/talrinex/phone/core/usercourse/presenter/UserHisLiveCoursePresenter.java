/*
 * Loads a page of past live courses and passes them to the attached UserHisLiveCourseView. The
 * page number and size arrive as strings and are sent unchanged. When the item list is non-empty,
 * every item is marked as coming from history before the items reach the view with the start date
 * and the constant 10. A null data block, a null list or an empty list is reported as empty data
 * instead.
 */
package com.talrinex.phone.core.usercourse.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.api.response.LiveCourseReponse;
import com.talrinex.phone.core.usercourse.view.UserHisLiveCourseView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class UserHisLiveCoursePresenter extends BasePresenter {
    UserHisLiveCourseView mUserHisLiveCourseView;

    public UserHisLiveCoursePresenter(Context base) {
        super(base);
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);
        // The callbacks dereference this field, so the view must be attached before the request
        // completes. A view of the wrong type fails the cast.
        mUserHisLiveCourseView = (UserHisLiveCourseView) baseView;
    }

    public void getUserHisLiveCourseList(String pageIndex, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        ApiHelper.getUserHisLiveCourseListNew(params, new EntityCallBack<LiveCourseReponse>(LiveCourseReponse.class) {
            @Override
            public void onSuccess(LiveCourseReponse response) {
                // The checks short-circuit in order: getItems runs only when data is non-null, and
                // size runs only when the list is non-null. Any failed check leads to emptyData,
                // whatever the page.
                if (response.getData() != null && response.getData().getItems() != null && response.getData().getItems().size() != 0) {
                    List<CourseItem> courses = response.getData().getItems();
                    for (CourseItem item : courses) {
                        // Items are marked in place, so the view receives the same objects the
                        // response returned, now with the history flag set.
                        item.setFromHistory(true);
                    }
                    mUserHisLiveCourseView.getUserHisCourseSuccess(response.getData().getStartDate(), courses, 10);
                } else {
                    mUserHisLiveCourseView.emptyData();
                }
            }

            @Override
            public void onError(Call call, Exception e, LiveCourseReponse response) {
                mUserHisLiveCourseView.systemError();
            }

            @Override
            public void onNetworkError() {
                mUserHisLiveCourseView.netError();
            }

            @Override
            public void onOtherStatus(String status, LiveCourseReponse response) {
                mUserHisLiveCourseView.getUserHisCourseFaild(response.getMsg());
            }
        });
    }
}
