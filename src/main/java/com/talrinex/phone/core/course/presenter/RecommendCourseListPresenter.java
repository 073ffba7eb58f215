/*
 * Loads a page of recommended courses for a template id and reports the result to
 * RecommendCourseListView. It does not pass a ViewType. It calls the view's netError or
 * systemError, or passes the server's message for other statuses. The view is used without null
 * checks, so it must be attached first.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.RecommendCourseResponse;
import com.talrinex.phone.core.course.view.RecommendCourseListView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RecommendCourseListPresenter extends BasePresenter {
    RecommendCourseListView recommendCourseListView;

    public RecommendCourseListPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        recommendCourseListView = (RecommendCourseListView) view;
    }

    public void getCourseList(String templateId,int pageIndex, int pageSize) {

        Map<String, String> params = new HashMap<>(16);
        params.put("templateId", templateId);
        params.put("pageIndex", pageIndex + "");
        // The page index and size are sent as decimal strings without validation. For example,
        // pageIndex 1 and pageSize 20 send "1" and "20".
        params.put("pageSize", pageSize + "");
        ApiHelper.getRecommendCourseList(params, new EntityCallBack<RecommendCourseResponse>(RecommendCourseResponse.class) {
            @Override
            public void onSuccess(RecommendCourseResponse response) {
                // A null response counts as a system error. A non-null response's data is
                // forwarded without further checks.
                if (response != null) {
                    recommendCourseListView.getCourseListSuccess(response.getData());
                } else {
                    recommendCourseListView.systemError();
                }
            }

            @Override
            public void onError(Call call, Exception e, RecommendCourseResponse recommendCourseResponse) {
                recommendCourseListView.systemError();
            }

            @Override
            public void onNetworkError() {
                recommendCourseListView.netError();
            }

            @Override
            public void onOtherStatus(String status, RecommendCourseResponse response) {
                // response.getMsg() is called directly, so this path needs a non-null response.
                recommendCourseListView.getCourseListFailed(response.getMsg());
            }
        });
    }
}
