/*
 * Reads a server configuration entry selected by type and hands it to the attached video view as
 * JSON text. It uses JsonCallBack, so the response arrives as a raw JSONObject rather than a
 * mapped entity. Only its data member is passed on.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.course.view.GetClassVideoView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class GetClassVideoPresenter extends BasePresenter {
    /**
     * Assigned in attachView. Callbacks report through it.
     */
    GetClassVideoView mGetClassVideoView;

    public GetClassVideoPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mGetClassVideoView= (GetClassVideoView) view;
    }


    //根据类型获取服务器配置内容
    public void getVideoConfigRead(String configType){
        Map<String,String> paramsMap = new HashMap<>(16);
        // The config type is sent under the key node, together with the stored token.
        paramsMap.put("node", configType);
        paramsMap.put("token", SPUtils.getToken());
        ApiHelper.getConfigRead(paramsMap, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject dataJson = response.optJSONObject("data");
                // The view receives only the data object, serialized back to a string, not the
                // whole response.
                mGetClassVideoView.getClassVideoSuccess(dataJson.toString());
            }

            @Override
            public void onError(Call call, Exception exc, JSONObject response) {
                mGetClassVideoView.systemError();
            }

            @Override
            public void onNetworkError() {
                mGetClassVideoView.netError();
            }

            @Override
            public void onOtherStatus(String statusCode, JSONObject response) {
                // Unlike the other presenters, this path gives the view the status code rather
                // than a server message.
                mGetClassVideoView.getClassVideoFailed(statusCode);
            }
        });
    }

    
    
    
}
