package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.ClassListResponse;
import com.talrinex.phone.core.course.view.ClassListView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Loads the classes available for a course.
 */
public class ClassListPresenter extends BasePresenter {

    /**
     * Set by attachView. getClassList calls into it from every callback, so attachView must come
     * first.
     */
    ClassListView mClassListView;

    public ClassListPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mClassListView = (ClassListView) view;
    }

    /**
     * Sends courseId and the stored token. On success, getData() passes straight through with no
     * empty check, unlike CourseChapterListPresenter.
     */
    public void getClassList(String courseId) {
        Map<String, String> map = new HashMap<>(16);
        map.put("courseId", courseId);
        map.put("token", SPUtils.getToken());
        ApiHelper.getClassList(map, new EntityCallBack<ClassListResponse>(ClassListResponse.class) {
            @Override
            public void onSuccess(ClassListResponse response) {
                mClassListView.getClassListSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, ClassListResponse response) {
                // The exception and any partial response are ignored here.
                mClassListView.systemError();
            }

            @Override
            public void onNetworkError() {
                // Connection failures use netError, kept apart from systemError for server-side
                // errors, so the two reach the view as different calls.
                mClassListView.netError();
            }

            @Override
            public void onOtherStatus(String status, ClassListResponse response) {
                // For a non-success status only the server message is passed, and the status value
                // itself is not forwarded.
                mClassListView.getClassListFailed(response.getMsg());
            }
        });
    }
}
