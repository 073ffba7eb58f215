/*
 * Loads a page of courses for one topic and reports the result to ZhuanTiCourseListView. It has
 * the same shape and response type as RecommendCourseListPresenter, but calls
 * ApiHelper.getZhuanTiCourseList. The view is used without a null check, so attachView must come
 * first.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.RecommendCourseResponse;
import com.talrinex.phone.core.course.view.ZhuanTiCourseListView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ZhuanTiCourseListPresenter extends BasePresenter {
    ZhuanTiCourseListView zhuanTiCourseListView;

    public ZhuanTiCourseListPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        zhuanTiCourseListView = (ZhuanTiCourseListView) view;
    }

    public void getCourseList(String templateId,int pageIndex, int pageSize) {

        Map<String, String> params = new HashMap<>(16);
        // The templateId argument is sent as the topicId parameter.
        params.put("topicId", templateId);
        params.put("pageIndex", pageIndex + "");
        // pageIndex and pageSize are sent as decimal strings without validation, so pageIndex 3 is
        // sent as "3".
        params.put("pageSize", pageSize + "");
        ApiHelper.getZhuanTiCourseList(params, new EntityCallBack<RecommendCourseResponse>(RecommendCourseResponse.class) {
            @Override
            public void onSuccess(RecommendCourseResponse response) {

                // A null response becomes a system error; otherwise getData is forwarded as
                // returned.
                if (response != null) {
                    zhuanTiCourseListView.getCourseListSuccess(response.getData());
                } else {
                    zhuanTiCourseListView.systemError();
                }
            }

            @Override
            public void onError(Call call, Exception e, RecommendCourseResponse recommendCourseResponse) {
                zhuanTiCourseListView.systemError();
            }

            @Override
            public void onNetworkError() {
                zhuanTiCourseListView.netError();
            }

            @Override
            public void onOtherStatus(String status, RecommendCourseResponse response) {
                // For other statuses the view shows the server's message. response is used
                // directly, so this path needs it to be non-null.
                zhuanTiCourseListView.getCourseListFailed(response.getMsg());
            }
        });
    }
}
