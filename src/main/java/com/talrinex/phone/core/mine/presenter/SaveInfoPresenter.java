/*
 * Saves the user's QQ number, nickname or both, together with device details, and reports the
 * saved value to a SaveInfoView. saveInfo always sends the Android ID under the key "imei", the
 * app version and the host IP. It adds qq and nickname only when they are non-empty, then posts
 * the map through ApiHelper.saveQQ. Only a success body with status "0" reaches the view. Errors,
 * network failures and other statuses show a toast or a HUD message, except "6101", which logs
 * out.
 */
package com.talrinex.phone.core.mine.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.mine.view.SaveInfoView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SVProgressHUD;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class SaveInfoPresenter extends BasePresenter {

    SaveInfoView mSaveInfoView;
    public SaveInfoPresenter(Context context) {
        super(context);
    }
    public void attachView(BaseView view) {
        super.attachView(view);
        mSaveInfoView = (SaveInfoView) view;
    }

    public void saveInfo(String qq,String nick) {
        Map<String, String> map = new HashMap<>();
        // The IP and Android ID are read at call time on every save.
        String ip = NetUtil.getHostIp();
        String imei = NetUtil.getAndroidId();
        String versionName = SystemUtil.getVersionName();
        map.put("imei", imei);
        map.put("clientVersion", versionName);
        map.put("intranetIp", ip);
        // TextUtils.isEmpty covers both null and "", so a blank field is left out of the request
        // and either field can be saved alone.
        if (!TextUtils.isEmpty(qq)) {
            map.put("qq", qq);
        }
        if(!TextUtils.isEmpty(nick)){
            map.put("nickname", nick);
        }
        ApiHelper.saveQQ(map, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if ("0".equals(jsonObject.optString("status"))) {
                    SVProgressHUD.showSuccessWithStatus(mContext, mContext.getString(R.string.save_success));
                    // The view gets qq when one was given, otherwise nick. For example, qq "" with
                    // nick "abc" passes "abc", while qq "123" with nick "abc" passes "123".
                    mSaveInfoView.SaveSuccess(TextUtils.isEmpty(qq) ? nick : qq);

                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject jsonObject) {
                UIUtils.showSystemErorrToast();
            }

            @Override
            public void onNetworkError() {
                SVProgressHUD.showErrorWithStatus(mContext, mContext.getString(R.string.error_network));

            }

            @Override
            public void onOtherStatus(String status, JSONObject jsonObject) {

                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else {
                    SVProgressHUD.showErrorWithStatus(mContext, mContext.getString(R.string.save_failed));

                }
            }
        });
    }

    public void getOut(){
        Map<String, String> map = new HashMap<>();
    }
}
