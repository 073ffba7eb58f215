/*
 * Requests the material for one live room, sending the room id, the stored token, the app version,
 * the local IP and the Android ID under the key imei. No view is kept, and the callback gives only
 * user-facing feedback. Request errors show the system-error toast, network errors show the
 * network toast, and status 6101 logs the user out through SystemHelp.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class GetZiLiaoPresenter extends BasePresenter {

    public GetZiLiaoPresenter(Context context) {
        super(context);
    }

    /**
     * Only delegates to BasePresenter; this class keeps no typed view of its own.
     */
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
    }

    /**
     * 获取直播间所筛选的资料
     *
     * @param roomId 房间id
     */
    public void getZiliao(String roomId) {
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
        // The Android ID goes under the key imei, the same key the room, recall and KaoQin
        // requests in this package use.
        params.put("imei", androidId);
        ApiHelper.getZiliao(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                ToastUtils.showShort(R.string.error_system);
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
            }

            @Override
            public void onOtherStatus(String code, JSONObject response) {
                // Statuses other than 6101 produce no toast here, unlike the error and network
                // branches.
                if ("6101".equals(code)) {
                    SystemHelp.logout(mContext);
                }
            }
        });
    }
}
