/*
 * Loads a course's chapter list for one class and type, and tells CourseChapterPageView2 whether
 * it has entries. Unlike the other presenters here, the request sends no token. An empty list is
 * reported through emptyData rather than as a success, and other outcomes go to systemError,
 * netError or getCourseChapterFailed.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.ChapterInfoItem;
import com.talrinex.phone.api.response.CourseChapterListResponse;
import com.talrinex.phone.core.course.view.CourseChapterPageView2;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CourseChapterListPresenter extends BasePresenter {

    CourseChapterPageView2 mCourseChapterPageView;

    public CourseChapterListPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mCourseChapterPageView = (CourseChapterPageView2) view;
    }

    /**
     * type is passed through to the server as a string without checks.
     */
    public void courseChapterList(String courseId, String classId, String type) {

        Map<String, String> map = new HashMap<>(16);
        map.put("courseId", courseId);
        map.put("classId", classId);
        map.put("type", type);
        ApiHelper.courseChapterList(map, new EntityCallBack<CourseChapterListResponse>(CourseChapterListResponse.class) {
            @Override
            public void onSuccess(CourseChapterListResponse response) {

                List<ChapterInfoItem> data = response.getData();
                // For example, a list of three items goes to getCourseChapterSuccess, while a list
                // of zero calls emptyData and the view gets no list.
                if (data.size() > 0) {
                    mCourseChapterPageView.getCourseChapterSuccess(data);
                } else {
                    mCourseChapterPageView.emptyData();
                }
            }

            @Override
            public void onError(Call call, Exception e, CourseChapterListResponse response) {
                mCourseChapterPageView.systemError();
            }

            @Override
            public void onNetworkError() {
                mCourseChapterPageView.netError();
            }

            @Override
            public void onOtherStatus(String status, CourseChapterListResponse response) {
                // The view gets the server's message, not the status.
                mCourseChapterPageView.getCourseChapterFailed(response.getMsg());
            }
        });
    }


}
