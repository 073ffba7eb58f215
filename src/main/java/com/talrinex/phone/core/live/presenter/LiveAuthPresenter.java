/*
 * Asks the server for live room access for a course and class, then reports the room id and
 * permission to the attached LiveAuthView. Every failure path, a parse failure included, ends in
 * liveAuthFailed with a message. The response is read as raw JSON rather than a typed entity.
 */
package com.talrinex.phone.core.live.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.live.view.LiveAuthView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveAuthPresenter extends BasePresenter {

    LiveAuthView mLiveAuthView;

    public LiveAuthPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        this.mLiveAuthView = (LiveAuthView) view;
    }

    public void liveAuth(String courseId ,String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("classId", classId);
        // action is always sent as the fixed value 0, and no token is added to this request.
        params.put("action", "0");
        ApiHelper.liveAuthApi(params, new  JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject data = response.optJSONObject("data");
                    // getString throws JSONException when liveRoomId or permission is absent. The
                    // catch turns that into a fixed failure message instead of a success call.
                    String liveRoomId = data.getString("liveRoomId");
                    String permission = data.getString("permission");
                    mLiveAuthView.liveAuthSuccess(liveRoomId,permission);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLiveAuthView.liveAuthFailed("系统异常");
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                mLiveAuthView.liveAuthFailed("获取数据失败");
            }

            @Override
            public void onNetworkError() {
                mLiveAuthView.liveAuthFailed("网络加载失败,请重试");
            }

            @Override
            public void onOtherStatus(String status, JSONObject response) {
                // Uses the msg field of the raw JSON; optString gives an empty string if it is
                // absent.
                mLiveAuthView.liveAuthFailed(response.optString("msg"));
            }
        });
    }
}
