/*
 * Asks the server whether a phone number is registered and reports the answer to a
 * PhoneIsRigestView. attachView must run before checkPone, because every callback writes to the
 * view field that attachView sets by casting. checkPone sends the phone number along with the
 * device id, client version and local IP through ApiHelper.checkPhoneStatus. The callback turns
 * each outcome into at most one onSuccess(boolean) or onFail(message) call.
 */
package com.talrinex.phone.core.account.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.account.view.PhoneIsRigestView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 功能：判断手机号
 */
public class CheckPhoneRigestPresenter extends BasePresenter{

    PhoneIsRigestView mPhoneIsRigestView;

    public CheckPhoneRigestPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Any view that is not a PhoneIsRigestView throws ClassCastException here.
        mPhoneIsRigestView = (PhoneIsRigestView)view;
    }


    public void checkPone(String phone){
        Map<String,String> params = new HashMap();
        String clientIp = NetUtil.getHostIp();
        String deviceId = NetUtil.getAndroidId();
        String clientVersion = SystemUtil.getVersionName();
        params.put("imei",deviceId);
        params.put("clientVersion",clientVersion);
        params.put("intranetIp",clientIp);
        params.put("phone",phone);
        ApiHelper.checkPhoneStatus(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                // A null response is dropped silently, so the view gets neither onSuccess nor
                // onFail.
                if(response!=null){
                    JSONObject dataObj = response.optJSONObject("data");
                    if(dataObj!=null){
                        // A response whose data object lacks a result field is reported as true.
                        boolean resultBluean = dataObj.optBoolean("result",true);
                        mPhoneIsRigestView.onSuccess(resultBluean);
                    }else{
                        mPhoneIsRigestView.onFail("系统异常");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                // Transport errors and network errors both show fixed messages and ignore anything
                // in the response.
                mPhoneIsRigestView.onFail("连接失败，请检查网络情况后重试哦");
            }

            @Override
            public void onNetworkError() {
                mPhoneIsRigestView.onFail("网络异常,请检查网络");
            }

            @Override
            public void onOtherStatus(String status, JSONObject response) {
                if(response!=null){
                    // For any other status, the view shows the server's own msg text unchanged.
                    mPhoneIsRigestView.onFail(response.optString("msg"));
                }else{
                    mPhoneIsRigestView.onFail("连接失败，请检查网络情况后重试哦");
                }
            }
        });
    }

}
