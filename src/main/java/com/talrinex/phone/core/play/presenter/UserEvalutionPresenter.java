/*
 * Loads the user video evaluation for the chapter a live class is on, using two chained requests.
 * fetchLiveEvalutionInfo first asks ApiHelper.getPushStatus for the class's status and reads
 * chapterId from its data. Only then does it request the evaluation for that chapter and class id.
 * Results go to a UserVideoEvalutionListener set through attachListener, not to the attached view.
 * The listener is optional and is checked for null in each callback.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class UserEvalutionPresenter extends BasePresenter {
    /**
     * The listener read when a reply arrives is used, so a listener attached after the request was
     * sent still receives the result.
     */
    private UserVideoEvalutionListener mUserVideoEvalutionListener;
    private final boolean mIsVip;
    public UserEvalutionPresenter(Context context, boolean isVip) {
        super(context);
        mIsVip = isVip;
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
    }

    public void attachListener(UserVideoEvalutionListener listener) {
        mUserVideoEvalutionListener = listener;
    }

    public void fetchLiveEvalutionInfo(String courseId, String classId) {
        fetchLiveStatus(courseId, classId);
    }

    // 先查询直播状态以取得当前章节，再查询该章节的评价
    private void fetchLiveStatus(String courseId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("classId", classId);

        // This status query sends only the course and class id. A failure, a status other than
        // "0", missing data or an empty chapterId each end the chain without calling the listener.
        ApiHelper.getPushStatus(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null) {
                    String status = result.optString("status");
                    JSONObject data = result.optJSONObject("data");
                    result.optString("msg");
                    if ("0".equals(status) && data != null) {
                        String chapterId = data.optString("chapterId");
                        if (!TextUtils.isEmpty(chapterId)) {
                            // classId is captured from the outer call, so the evaluation is
                            // requested for the same class whose status was queried.
                            fetchLiveEvalutionInfoInternal(chapterId, classId);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject result) {
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onOtherStatus(String status, JSONObject result) {
            }
        });
    }

    private void fetchLiveEvalutionInfoInternal(String chapterId, String classId) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        // An empty class id stops before any request and, like the status step, leaves the
        // listener uncalled.
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("courseChapterId", chapterId);
        params.put("classId", classId);

        // chapterId goes back with every result, so the listener can match a reply to the chapter
        // it was asked for.
        ApiHelper.getUserVideoEvalution(params, new EntityCallBack<VideoEvalutionResponse>(VideoEvalutionResponse.class) {
            @Override
            public void onSuccess(VideoEvalutionResponse response) {
                // A successful reply with a null body still notifies the listener, with null data.
                if (mUserVideoEvalutionListener != null) {
                    mUserVideoEvalutionListener.onUserVideoEvalutionUpdated(chapterId,
                            response == null ? null : response.getData());
                }
            }

            @Override
            public void onError(Call call, Exception e, VideoEvalutionResponse response) {
                if (mUserVideoEvalutionListener != null) {
                    // Errors, network failures and other statuses all report null data, the same
                    // value as a success with no body.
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

    /**
     * data is null whenever the request failed or the reply had no body.
     */
    public interface UserVideoEvalutionListener {
        void onUserVideoEvalutionUpdated(String chapterId, VideoEvalutionResponse.DataBean data);
    }
}
