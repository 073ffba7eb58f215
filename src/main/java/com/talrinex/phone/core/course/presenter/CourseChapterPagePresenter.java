/*
 * Requests one page of a course's chapter list from the server and reports the result to the
 * attached chapter view. The three overloads build almost the same parameter map, with the token
 * read from SPUtils. They differ in page size and in how they ask for video-only chapters. Every
 * callback sends a success either to emptyData or to getCourseChapterSuccess with a page total and
 * the item count, and sends failures to systemError, netError or getCourseChapterFailed.
 * attachView has to run before any query, because the callbacks call methods on the view field it
 * sets.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.talrinex.phone.adapter.ClassCateChapters;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.ClassChapterItemResponse;
import com.talrinex.phone.core.course.view.CourseChapterPageView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CourseChapterPagePresenter extends BasePresenter{
    /**
     * The view that every callback reports to. It is assigned only in attachView, so it stays null
     * until that runs.
     */
    CourseChapterPageView mCourseChapterPageView;

    public CourseChapterPagePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the view passed in is not a CourseChapterPageView.
        mCourseChapterPageView= (CourseChapterPageView) view;
    }

    /**
     * 拉取课程目录
     */

    public void queryCourseChapterInfo(final String courseId, final String bindCode, final String type, final int pageIndex, final int pageSize,final String videoNum) {

        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("courseId", courseId);
        // bindCode goes out under the key classId and videoNum under teachingMethod, so the server
        // sees only these key names.
        paramsMap.put("classId", bindCode);
        paramsMap.put("token", SPUtils.getToken());
        paramsMap.put("type", type);
        // The map holds only strings, so the page number and page size are sent as decimal text.
        paramsMap.put("pageNo", pageIndex + "");
        paramsMap.put("pageSize", pageSize + "");
        paramsMap.put("teachingMethod", videoNum);
        ApiHelper.getCourseChapterList(paramsMap, new EntityCallBack<ClassChapterItemResponse>(ClassChapterItemResponse.class) {
            @Override
            public void onSuccess(ClassChapterItemResponse response) {
                ClassCateChapters chapters = response.getData();
                int count = chapters.getTotalCount();
                // Only an empty first page counts as empty. A zero total on a later page takes the
                // else branch, where Java integer division gives (0 - 1) / pageSize = 0, so the
                // view is told there is 1 page.
                if (count == 0 && pageIndex == 1) {
                    mCourseChapterPageView.emptyData();
                } else {
                    // The page total is (count - 1) / pageSize + 1, so with 10 per page 25 items give 3 and 20 items give 2.
                    int pageCount = (count - 1) / pageSize;
                    // The view gets the chapter data, the page total and the raw item count, in
                    // that order.
                    mCourseChapterPageView.getCourseChapterSuccess(chapters, pageCount + 1, count);
                }
            }

            @Override
            public void onError(Call call, Exception exc, ClassChapterItemResponse response) {
                // The exception and the response are ignored, so the view only learns that a
                // system error happened.
                mCourseChapterPageView.systemError();
            }

            @Override
            public void onNetworkError() {
                mCourseChapterPageView.netError();
            }

            @Override
            public void onOtherStatus(String statusCode, ClassChapterItemResponse response) {
                // The server's own message is passed on, so the view can show the reason for a
                // non-success status.
                mCourseChapterPageView.getCourseChapterFailed(response.getMsg());
            }
        });
    }
    /**
     * 拉取课程目录（仅含视频，每页20条）
     */

    public void queryCourseChapterInfo(final String courseId, final String bindCode, final String type, final int pageIndex, final String videoNum,final boolean is) {

        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("courseId", courseId);
        paramsMap.put("classId", bindCode);
        paramsMap.put("token", SPUtils.getToken());
        paramsMap.put("type", type);
        paramsMap.put("pageNo", pageIndex + "");
        // The page size is fixed at 20 here, and the divisor below must use the same 20 or the
        // page totals will be wrong.
        paramsMap.put("pageSize", "20");
        paramsMap.put("teachingMethod", videoNum);
        // This overload always asks for chapters with video, whatever type is passed in.
        paramsMap.put("hasVideo","1");
        ApiHelper.getCourseChapterList(paramsMap, new EntityCallBack<ClassChapterItemResponse>(ClassChapterItemResponse.class) {
            @Override
            public void onSuccess(ClassChapterItemResponse response) {
                ClassCateChapters chapters = response.getData();
                int count = chapters.getTotalCount();
                if (count == 0 && pageIndex == 1) {
                    mCourseChapterPageView.emptyData();
                } else {
                    // Page total is (count - 1) / 20 + 1, so 25 items give 2.
                    int pageCount = (count - 1) / 20;
                    mCourseChapterPageView.getCourseChapterSuccess(chapters, pageCount + 1, count);
                }
            }

            @Override
            public void onError(Call call, Exception exc, ClassChapterItemResponse response) {
                mCourseChapterPageView.systemError();
            }

            @Override
            public void onNetworkError() {
                mCourseChapterPageView.netError();
            }

            @Override
            public void onOtherStatus(String statusCode, ClassChapterItemResponse response) {
                mCourseChapterPageView.getCourseChapterFailed(response.getMsg());
            }
        });
    }


    /**
     * 拉取课程目录（每页20条，type为"1"时改为带视频的"3"）
     */

    public void queryCourseChapterInfo(final String courseId, final String bindCode, String type, final int pageIndex, final String videoNum) {

        Map<String, String> paramsMap = new HashMap<>(16);

        // Only type "1" is remapped: it gains hasVideo=1 and is sent as "3". Other types,
        // including null, go out unchanged and without a hasVideo key.
        if ("1".equals(type)) {
            paramsMap.put("hasVideo", "1");//视频传有关
            type = "3";
        }
        paramsMap.put("courseId", courseId);
        paramsMap.put("classId", bindCode);
        paramsMap.put("token", SPUtils.getToken());
        paramsMap.put("type", type);
        paramsMap.put("pageNo", pageIndex + "");
        paramsMap.put("pageSize", "20");
        paramsMap.put("teachingMethod", videoNum);
        ApiHelper.getCourseChapterList(paramsMap, new EntityCallBack<ClassChapterItemResponse>(ClassChapterItemResponse.class) {
            @Override
            public void onSuccess(ClassChapterItemResponse response) {
                ClassCateChapters chapters = response.getData();
                int count = chapters.getTotalCount();
                // Same rule as above: only a zero total on page 1 counts as empty.
                if (count == 0 && pageIndex == 1) {
                    mCourseChapterPageView.emptyData();
                } else {
                    // Page total is (count - 1) / 20 + 1, so 45 items give 3.
                    int pageCount = (count - 1) / 20;
                    mCourseChapterPageView.getCourseChapterSuccess(chapters, pageCount + 1, count);
                }
            }

            @Override
            public void onError(Call call, Exception exc, ClassChapterItemResponse response) {
                mCourseChapterPageView.systemError();
            }

            @Override
            public void onNetworkError() {
                mCourseChapterPageView.netError();
            }

            @Override
            public void onOtherStatus(String statusCode, ClassChapterItemResponse response) {
                mCourseChapterPageView.getCourseChapterFailed(response.getMsg());
            }
        });
    }
}
