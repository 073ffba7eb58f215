/*
 * Fetches recall info for a live room and hands it to the attached RecallInfoView. EntityCallBack
 * is built with RecallInfoResponse.class, and its callbacks receive a RecallInfoResponse entity
 * instead of a JSONObject. The request carries the room id, the app version, the local IP and the
 * Android ID under imei. Success passes entity.getData() to getRecallInfoSuccess. Every failure
 * except status 6101 calls getRecallInfoFailed with an empty string and shows a toast, while 6101
 * logs the user out.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.RecallInfoResponse;
import com.talrinex.phone.core.play.view.RecallInfoView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RecallInfoPresenter extends BasePresenter {
    RecallInfoView mRecallInfoView;

    public RecallInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the attached view does not implement
        // RecallInfoView.
        mRecallInfoView = (RecallInfoView) view;
    }

    public void getRecallInfo(String roomId) {
        String hostIp = NetUtil.getHostIp();
        String androidId = NetUtil.getAndroidId();
        String versionName = SystemUtil.getVersionName();
        //请求接口
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("clientVersion", versionName);
        params.put("intranetIp", hostIp);
        params.put("imei", androidId);
        ApiHelper.getRecallInfoApi(params, new EntityCallBack<RecallInfoResponse>(RecallInfoResponse.class) {

            @Override
            public void onSuccess(RecallInfoResponse entity) {
                // The view receives only the data part of the response, not the surrounding entity
                // that carries msg.
                mRecallInfoView.getRecallInfoSuccess(entity.getData());
            }

            @Override
            public void onError(Call call, Exception e, RecallInfoResponse entity) {
                ToastUtils.showShort(R.string.error_system);
                // The failure argument is an empty string in every branch, so the text the user
                // sees comes only from the toast.
                mRecallInfoView.getRecallInfoFailed("");
            }

            @Override
            public void onNetworkError() {
                ToastUtils.showShort(R.string.error_network);
                mRecallInfoView.getRecallInfoFailed("");
            }

            @Override
            public void onOtherStatus(String code, RecallInfoResponse entity) {
                if ("6101".equals(code)) {
                    SystemHelp.logout(mContext);
                } else {
                    mRecallInfoView.getRecallInfoFailed("");
                    // The server message comes from entity.getMsg() rather than a JSON msg field,
                    // and the view is told about the failure before the toast is shown.
                    ToastUtils.showShort(entity.getMsg());
                }
            }
        });

    }
}
