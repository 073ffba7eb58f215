/*
 * Sends a flower request for a live room and reports the outcome. sendFlower builds a form map of
 * fixed client codes, the room id and device details, then passes it to ApiHelper.sendFlower. The
 * JsonCallBack sends success to the attached SendFlowerView and handles each failure itself, with
 * a toast or a logout. attachView must run before a reply arrives, because the success branch
 * calls the cached view.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.play.view.SendFlowerView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 送花
 */
public class SendFlowerPresenter extends BasePresenter {
    SendFlowerView mSendFlowerView;

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the attached view does not implement
        // SendFlowerView.
        mSendFlowerView = (SendFlowerView) view;
    }

    public SendFlowerPresenter(Context context) {
        super(context);
    }

    /**
     * The IP, Android ID and app version are read on each call, so every request carries the
     * device's current values.
     */
    public void sendFlower(String roomId){
        Map<String, String> map = new HashMap<>(16);
        map.put("clientType", "1");
        map.put("terminalType", "2");
        map.put("roomid", roomId);
        String localIp = NetUtil.getHostIp();
        String equipmentId = NetUtil.getAndroidId();
        map.put("clientVersion", SystemUtil.getVersionName());
        map.put("intranetIp", localIp);
        map.put("imei", equipmentId);

        ApiHelper.sendFlower(map, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                mSendFlowerView.sendFlowerSuccess();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject result) {
                // Errors and network failures are reported only by a short toast; the view is not
                // told.
                ToastUtils.showShort(R.string.error_system);

            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);

            }

            @Override
            public void onOtherStatus(String status, JSONObject result) {
                // Status 6101 hands off to SystemHelp.logout with the presenter's context. For any
                // other status a toast appears only when the server msg exactly equals the
                // no_teacher string, so every other message passes silently.
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else {
                    String msgNoTeacher = mContext.getString(R.string.no_teacher);
                    if (msgNoTeacher.equals(result.optString("msg"))) {//未上课
                        ToastUtils.showShort(msgNoTeacher);
                    }
                }
            }
        });
    }


}
