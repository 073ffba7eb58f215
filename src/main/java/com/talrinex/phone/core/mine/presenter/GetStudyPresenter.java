/*
 * Decides, through two chained requests, whether GetStudyView receives GetStudySuccess or
 * GetStudyFailed for a caller-supplied number. In getStudy, a success with status "0", an error
 * response or any status other than "6101" all continue to getStudyOne, while a network failure
 * reports failure at once. getStudyOne calls mGetStudy and reports success only when status is "0"
 * and data.show is true. Both requests read the token from SPUtils at call time.
 */
package com.talrinex.phone.core.mine.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.mine.view.GetStudyView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudyPresenter extends BasePresenter {

    GetStudyView getStudyView;
    public GetStudyPresenter(Context context) {
        super(context);
    }
    public void attachView(BaseView view) {
        super.attachView(view);
        getStudyView = (GetStudyView) view;
    }
    /**
     * unNum is not sent to the server; it is only echoed back in every view callback.
     */
    public void getStudy(int unNum){

        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        ApiHelper.showAlert(map, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A success body whose status is not "0" stops here with no view callback.
                if ("0".equals(jsonObject.optString("status"))) {
                    getStudyOne(unNum);
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject jsonObject) {
                // An error from the first request does not end the flow; the second request still
                // decides the outcome.
                getStudyOne(unNum);
            }

            @Override
            public void onNetworkError() {
                getStudyView.GetStudyFailed(unNum);
            }

            @Override
            public void onOtherStatus(String status, JSONObject jsonObject) {
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else {
                    getStudyOne(unNum);
                }
            }
        });
    }

    public void getStudyOne(int unNum){

        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        ApiHelper.mGetStudy(map, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if ("0".equals(jsonObject.optString("status"))) {
                    try {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // getBoolean throws JSONException when "show" is missing, and the catch
                        // below turns that into a failure. For example,
                        // {"status":"0","data":{"show":true}} leads to GetStudySuccess(unNum).
                        if (data.getBoolean("show")) {
                            getStudyView.GetStudySuccess(unNum);
                        } else {
                            getStudyView.GetStudyFailed(unNum);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        getStudyView.GetStudyFailed(unNum);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject jsonObject) {
                getStudyView.GetStudyFailed(unNum);
            }

            @Override
            public void onNetworkError() {
                getStudyView.GetStudyFailed(unNum);
            }

            @Override
            public void onOtherStatus(String status, JSONObject jsonObject) {
                // As in getStudy, "6101" logs out without a view callback, and any other status
                // counts as failure.
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else {
                    getStudyView.GetStudyFailed(unNum);
                }
            }
        });
    }
}
