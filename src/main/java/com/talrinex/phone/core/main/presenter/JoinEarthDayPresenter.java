/*
 * Requests the activity-dialog list and turns the raw JSON reply into HomeActivityDialogBean
 * objects for an attached JoinEarthDayView. Unlike the typed callbacks in the other presenters,
 * the JSON is inspected by hand. A reply counts as success only when it has a data object and
 * status "0", after which data.list is re-serialized and parsed with Gson. Every failure path
 * reports a message string to joinEarthFail rather than a ViewType code.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.api.module.HomeActivityDialogBean;
import com.talrinex.phone.core.main.view.JoinEarthDayView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinEarthDayPresenter extends BasePresenter {
    JoinEarthDayView joinEarthDayView;

    public JoinEarthDayPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        joinEarthDayView = (JoinEarthDayView) view;
    }

    public void joinEarth(){
        Map<String,String> params = new HashMap<>();
        // clientType is fixed at "2" and is the only parameter sent.
        params.put("clientType","2");

        ApiHelper.joinEarthDay(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                // A null reply, or one without a data object, falls to the generic retry message
                // in the outer else branch before status is read.
                if (object != null && object.optJSONObject("data") != null){
                    if ("0".equals(object.optString("status"))) {
                        try {
                            // getJSONArray throws JSONException when data has no list array,
                            // unlike the opt lookups above, so this step needs the try block.
                            String listStr = object.optJSONObject("data").getJSONArray("list").toString();
                            Gson gson = new Gson();
                            // TypeToken keeps the List element type at runtime, so Gson builds
                            // HomeActivityDialogBean items instead of untyped maps.
                            List<HomeActivityDialogBean> dialogBeans =gson.fromJson(listStr,new TypeToken<List<HomeActivityDialogBean>>(){}.getType());
                            // An empty list calls neither view method, so the view gets no
                            // callback at all in that case.
                            if (dialogBeans.size() > 0 ){
                                joinEarthDayView.joinEarthSuccess(dialogBeans);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // A reply that has data but a status other than "0" shows the server's own
                        // msg text.
                        joinEarthDayView.joinEarthFail(object.optString("msg"));
                    }
                }else {
                    joinEarthDayView.joinEarthFail("接口请求失败,请重试");
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject object) {
                joinEarthDayView.joinEarthFail("接口请求失败,请重试");
            }

            @Override
            public void onNetworkError() {
                joinEarthDayView.joinEarthFail("接口请求失败,请重试");
            }

            @Override
            public void onOtherStatus(String status, JSONObject object) {
                // Without a body there is no msg to show, so a null object produces no view call.
                if (object != null) {
                    joinEarthDayView.joinEarthFail(object.optString("msg"));
                }
            }
        });
    }
}
