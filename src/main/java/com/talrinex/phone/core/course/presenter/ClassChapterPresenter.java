/*
 * Loads the chapters of one class within a course and hands them to ClassChapterView. The request
 * sends courseId, classId and the stored token. After attachView, each reply maps to one view
 * call: data on success, the server message on another status, and systemError or netError on
 * failures.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.ClassChapterResponse;
import com.talrinex.phone.core.course.view.ClassChapterView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ClassChapterPresenter extends BasePresenter {

    /**
     * Set in attachView and used by every callback.
     */
    ClassChapterView mClassChapterView;

    public ClassChapterPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mClassChapterView = (ClassChapterView) view;
    }

    public void getClassChapters(String courseId, String classId) {
        Map<String, String> map = new HashMap<>(16);
        map.put("courseId", courseId);
        map.put("classId", classId);
        map.put("token", SPUtils.getToken());
        ApiHelper.getClassChapters(map, new EntityCallBack<ClassChapterResponse>(ClassChapterResponse.class) {
            @Override
            public void onSuccess(ClassChapterResponse response) {
                // getData() is passed as is, with no empty check, so the view has to handle an
                // empty list.
                mClassChapterView.getClassChapterSuccess(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, ClassChapterResponse response) {
                mClassChapterView.systemError();
            }

            @Override
            public void onNetworkError() {
                mClassChapterView.netError();
            }

            @Override
            public void onOtherStatus(String status, ClassChapterResponse response) {
                // Only the server message reaches the view; the status code is dropped.
                mClassChapterView.getClassChapterFailed(response.getMsg());
            }
        });
    }
}
