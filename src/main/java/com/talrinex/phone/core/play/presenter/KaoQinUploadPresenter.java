/*
 * Reports a KaoQin record for a course class to the server and passes the returned delay to the
 * attached KaoQinView. recordKaoQin returns early when courseId or classId is null or empty, while
 * courseName is sent without any check. The request also carries the app version, the local IP and
 * the Android ID under imei. Only a success response reaches the view; the error, network and
 * other-status branches do nothing.
 */
package com.talrinex.phone.core.play.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.play.view.KaoQinView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class KaoQinUploadPresenter extends BasePresenter {
    private KaoQinView kaoQinView;

    public KaoQinUploadPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the attached view does not implement KaoQinView.
        kaoQinView = (KaoQinView) view;
    }


    public void recordKaoQin(String courseId, String classId, String courseName) {
        // Both ids are required, but courseName is not checked and can go into the map as null or
        // empty.
        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(courseId)) {
            return;
        }
        //请求接口
        Map<String, String> params = new HashMap<>(16);
        params.put("courseId", courseId);
        params.put("classId", classId);
        params.put("courseName", courseName);

        //ip地址，名字
        String hostIp = NetUtil.getHostIp();
        //设备唯一识别码
        String androidId = NetUtil.getAndroidId();
        String versionName = SystemUtil.getVersionName();
        params.put("clientVersion", versionName);
        params.put("intranetIp", hostIp);
        params.put("imei", androidId);
        ApiHelper.reportKaoQin(params, new JsonCallBack() {

            @Override
            public void onSuccess(JSONObject response) {
                // Both the response and its data object must be present; otherwise
                // kaoQinReportSuccess is not called.
                if (response != null && response.optJSONObject("data") != null) {
                    try {
                        // optInt returns 0 when delay is absent or not numeric; for example, data
                        // {"delay":30} gives 30, and data {} gives 0, which is still passed to the
                        // view.
                        int delay = response.optJSONObject("data").optInt("delay");
                        // Any exception thrown here, including one from the view callback, is
                        // caught below and dropped.
                        kaoQinView.kaoQinReportSuccess(delay);
                    } catch (Exception e) {
                    }
                }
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
