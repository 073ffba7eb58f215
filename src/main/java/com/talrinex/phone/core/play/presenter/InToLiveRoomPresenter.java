/*
 * Sends enter and leave notices for a live room, each carrying the room id, the stored token, the
 * app version, the local IP and the Android ID under imei. Both methods return at once on a null
 * or empty room id, so no request is made. Every callback branch in both methods is empty, so
 * callers get no result, no toast and no logout. No view is cast or stored.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 进入直播间
 */
public class InToLiveRoomPresenter extends BasePresenter {

    public InToLiveRoomPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        // Only delegates to BasePresenter; nothing here depends on which view is attached.
        super.attachView(view);
    }

    /**
     * 进入直播间(统计)
     * note : 只请求接口，不做回调，不做判断
     */
    public void inToLiveRoom(String roomId) {
        // TextUtils.isEmpty is true for both null and "", so either value skips the request
        // entirely.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        //请求接口
        Map<String, String> params = new HashMap<>(16);
        params.put("roomid", roomId);
        params.put("token", SPUtils.getToken());
        //ip地址，名字
        String hostIp = NetUtil.getHostIp();
        //设备唯一识别码
        String androidId = NetUtil.getAndroidId();
        String versionName = SystemUtil.getVersionName();
        params.put("clientVersion", versionName);
        params.put("intranetIp", hostIp);
        params.put("imei", androidId);
        // Each override below is empty, so even status 6101, which the other presenters in this
        // package turn into a logout, is ignored here.
        ApiHelper.inToLiveRoom(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onOtherStatus(String code, JSONObject response) {

            }
        });
    }

    /**
     * 离开直播间(统计)
     * 页面销毁时请求接口   接口有返回 但没有回调
     *
     * @param roomId
     */
    public void outOfLiveRoom(String roomId) {
        // Same null or empty guard as inToLiveRoom; this method builds an identical parameter map
        // and differs only in the ApiHelper call it makes.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        //请求接口
        Map<String, String> params = new HashMap<>(16);
        params.put("roomid", roomId);
        params.put("token", SPUtils.getToken());
        //ip地址，名字
        String hostIp = NetUtil.getHostIp();
        //设备唯一识别码
        String androidId = NetUtil.getAndroidId();
        String versionName = SystemUtil.getVersionName();
        params.put("clientVersion", versionName);
        params.put("intranetIp", hostIp);
        params.put("imei", androidId);
        ApiHelper.outOfLiveRoom(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onOtherStatus(String code, JSONObject response) {

            }
        });
    }

}
