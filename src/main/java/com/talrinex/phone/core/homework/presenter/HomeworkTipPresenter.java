/*
 * Sends the stored token to ApiHelper.getUnreadTip and forwards the outcome to the attached
 * HomeworkTipView. On success the view gets the data field as text. On an error, a network failure
 * or any other status it gets getTipFaild alike. attachView must run before getUnreadTip, because
 * the view field is set only there.
 */
package com.talrinex.phone.core.homework.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.homework.view.HomeworkTipView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Asks the server how many homework tasks the user has not completed yet.
 */
public class HomeworkTipPresenter extends BasePresenter {

    private HomeworkTipView mHomeworkTipView;

    public HomeworkTipPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast requires the view to implement HomeworkTipView; any other BaseView throws
        // ClassCastException here.
        mHomeworkTipView = (HomeworkTipView) view;
    }

    /**
     * GETs uncompleted with the token; data is the count as a string.
     */
    public void getUnreadTip() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getToken());
        ApiHelper.getUnreadTip(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                // optString returns the value as text whatever its JSON type, so a numeric 3
                // arrives as "3".
                mHomeworkTipView.getTipSuccess(response.optString("data"));
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                mHomeworkTipView.getTipFaild();
            }

            @Override
            public void onNetworkError() {
                mHomeworkTipView.getTipFaild();
            }

            @Override
            public void onOtherStatus(String status, JSONObject response) {
                // Every failure path calls the same getTipFaild, so the view cannot tell a server
                // status from a network or parse error.
                mHomeworkTipView.getTipFaild();
            }
        });
    }
}
