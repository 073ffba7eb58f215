/*
 * Uploads an image, given as a string plus its extension, and returns the server-side path to an
 * UpLoadImageView. upLoadImage puts token, img and extName into the request map. On success it
 * reads data.path from the response and calls upLoadSuccess. Error responses show a system-error
 * toast and call upLoadFailed. Network failures and other statuses only show a toast, except
 * "6101", which logs out.
 */
package com.talrinex.phone.core.mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.mine.view.UpLoadImageView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadPresenter extends BasePresenter {

    private UpLoadImageView mUpLoadImageView;

    public UpLoadPresenter(Context context) {
        super(context);
    }

    public void attachView(BaseView view) {
        super.attachView(view);
        mUpLoadImageView = (UpLoadImageView) view;
    }

    public void upLoadImage(String token, String img, String extName) {

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("img", img);
        map.put("extName", extName);
        ApiHelper.upLoadImage(map, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // getJSONObject throws when "data" is missing or not an object. The catch only
                    // prints the trace, so neither upLoadSuccess nor upLoadFailed runs in that
                    // case.
                    JSONObject data = json.getJSONObject("data");
                    mUpLoadImageView.upLoadSuccess(data.optString("path"));


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject json) {
                ToastUtils.showShort(R.string.error_system);
                mUpLoadImageView.upLoadFailed();
            }

            @Override
            public void onNetworkError() {
                // Unlike onError, a network failure does not call upLoadFailed.
                ToastUtils.showShort(R.string.error_network);
            }

            @Override
            public void onOtherStatus(String status, JSONObject json) {
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else {
                    ToastUtils.showShort(R.string.error_system);
                }
            }
        });
    }
}
