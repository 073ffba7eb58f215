/*
 * Checks whether the user can use a chapter video and, after a successful check, fetches that
 * chapter's evaluation info for a separately attached listener. Two entry points send the same
 * request: checkUserVideo routes failures to distinct view error hooks, while
 * checkUserVideoForLocal funnels every outcome into CheckUseVideoSuccess with null data and the
 * caller's passedParams. attachView must come before either check. attachListener is optional, and
 * evaluation results are dropped while no listener is set.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.api.response.CheckUserVideoResponse;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.core.course.view.CheckUserVideoItemView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CheckUserVideoItemPresenter extends BasePresenter {

    CheckUserVideoItemView mCheckUserVideoItemView;

    public CheckUserVideoItemPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mCheckUserVideoItemView = (CheckUserVideoItemView) view;
    }

    /**
     * directoryInfo is dereferenced on success, because its chapter id drives the follow-up
     * evaluation fetch.
     */
    public void checkUserVideo(String courseId, String classId, String videoId, final CourseDirectoryItemInfo directoryInfo, final boolean isDown) {
        Map<String, String> map = new HashMap<>(16);
        map.put("courseId", courseId);
        map.put("token", SPUtils.getToken());
        map.put("classId", classId);
        map.put("videoId", videoId);
        ApiHelper.checkUserVideo(map, new EntityCallBack<CheckUserVideoResponse>(CheckUserVideoResponse.class) {
            @Override
            public void onSuccess(CheckUserVideoResponse response) {
                // The view is notified before the evaluation request starts, so the listener
                // callback comes after CheckUseVideoSuccess.
                mCheckUserVideoItemView.CheckUseVideoSuccess(response.getData(), directoryInfo, isDown);
                fetchEvalutionInfo(directoryInfo.getChapterId());
            }

            @Override
            public void onError(Call call, Exception e, CheckUserVideoResponse response) {
                mCheckUserVideoItemView.systemError();
            }

            @Override
            public void onNetworkError() {
                mCheckUserVideoItemView.netError();
            }

            @Override
            public void onOtherStatus(String status, CheckUserVideoResponse response) {
                // The status and the server message go to the view, and no evaluation fetch
                // happens on this path.
                mCheckUserVideoItemView.CheckUseVideoFailed(status, response.getMsg());
            }
        });
    }

    /**
     * Every outcome calls CheckUseVideoSuccess, and null data marks any failure. passedParams
     * comes back untouched, so the caller can continue with its own values.
     */
    public void checkUserVideoForLocal(String courseId, String classId, String videoId, final Map<String, Object> passedParams) {
        Map<String, String> map = new HashMap<>(16);
        map.put("courseId", courseId);
        map.put("token", SPUtils.getToken());
        map.put("classId", classId);
        map.put("videoId", videoId);
        ApiHelper.checkUserVideo(map, new EntityCallBack<CheckUserVideoResponse>(CheckUserVideoResponse.class) {
            @Override
            public void onSuccess(CheckUserVideoResponse response) {
                mCheckUserVideoItemView.CheckUseVideoSuccess(response.getData(), passedParams);
            }

            @Override
            public void onError(Call call, Exception e, CheckUserVideoResponse response) {
                mCheckUserVideoItemView.CheckUseVideoSuccess(null, passedParams);
            }

            @Override
            public void onNetworkError() {
                mCheckUserVideoItemView.CheckUseVideoSuccess(null, passedParams);
            }

            @Override
            public void onOtherStatus(String status, CheckUserVideoResponse response) {
                mCheckUserVideoItemView.CheckUseVideoSuccess(null, passedParams);
            }
        });
    }

    private boolean mIsVip = false;
    /**
     * Stays null unless attachListener is called, and is replaced by each later call.
     */
    private UserVideoEvalutionListener mUserVideoEvalutionListener;

    public void attachListener(UserVideoEvalutionListener listener) {
        mUserVideoEvalutionListener = listener;
    }

    /**
     * chapterId is the one passed to fetchEvalutionInfo, which lets results from several
     * overlapping fetches be told apart.
     */
    public interface UserVideoEvalutionListener {
        void onUserVideoEvalutionUpdated(String chapterId, VideoEvalutionResponse.DataBean evalutionInfo);
    }

    public void setProp(boolean isVip) {
        mIsVip = isVip;
    }

    /**
     * Sends no token, only the chapter id. The listener receives chapterId with data on success
     * and null on every failure, so a null payload is its only failure signal.
     */
    public void fetchEvalutionInfo(final String chapterId) {
        Map<String, String> map = new HashMap<>(16);
        map.put("courseChapterId", chapterId);
        ApiHelper.getUserVideoEvalution(map, new EntityCallBack<VideoEvalutionResponse>(VideoEvalutionResponse.class) {
            @Override
            public void onSuccess(VideoEvalutionResponse response) {
                if (mUserVideoEvalutionListener != null) {
                    // A null response on the success path also yields null info.
                    mUserVideoEvalutionListener.onUserVideoEvalutionUpdated(chapterId, response == null ? null : response.getData());
                }
            }

            @Override
            public void onError(Call call, Exception e, VideoEvalutionResponse response) {
                if (mUserVideoEvalutionListener != null) {
                    mUserVideoEvalutionListener.onUserVideoEvalutionUpdated(chapterId, null);
                }
            }

            @Override
            public void onNetworkError() {
                if (mUserVideoEvalutionListener != null) {
                    mUserVideoEvalutionListener.onUserVideoEvalutionUpdated(chapterId, null);
                }
            }

            @Override
            public void onOtherStatus(String status, VideoEvalutionResponse response) {
                if (mUserVideoEvalutionListener != null) {
                    mUserVideoEvalutionListener.onUserVideoEvalutionUpdated(chapterId, null);
                }
            }
        });
    }
}
