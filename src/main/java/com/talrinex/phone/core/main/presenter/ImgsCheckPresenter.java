/*
 * Fetches splash and advertisement image data as raw JSON, and downloads image files. It holds two
 * JsonViews: the one passed to attachView receives splash results, and the one passed to
 * attachAdvertiseView receives advertisement results, so the two requests can report to different
 * screens. downloadImage bypasses both views and hands the download straight to the caller's
 * FileCallBack.
 */
package com.talrinex.phone.core.main.presenter;

import android.content.Context;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.resource.view.JsonView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 图片请求
 */
public class ImgsCheckPresenter extends BasePresenter{

    public ImgsCheckPresenter(Context context){
        super(context);
    }

    /**
     * Receives getSplashImager results. Its callbacks use it without a null check, so attachView
     * must come before that call.
     */
    JsonView mJsonView;
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        mJsonView = (JsonView) view;
    }

    JsonView mJsonViewForAdvertise;
    /**
     * Stores the view only; unlike attachView it does not call super.attachView, so BasePresenter
     * is not told about this view.
     */
    public void attachAdvertiseView(BaseView view){
        mJsonViewForAdvertise= (JsonView) view;
    }


    public void getSplashImager(){
        Map<String,String> params = new HashMap<>();
        ApiHelper.getSplashImager(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                mJsonView.success(jsonObject);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject jsonObject) {
                mJsonView.failed();
            }

            @Override
            public void onNetworkError() {
                mJsonView.failed();
            }

            @Override
            public void onOtherStatus(String status,JSONObject jsonObject) {
                mJsonView.failed();
            }
        });
    }

    public void getAdvertiseImager() {
        Map<String,String> params = new HashMap<>();
        // Both values are fixed strings sent with every advertisement request.
        params.put("terminalType","2");
        params.put("type","1");
        ApiHelper.getAdvertiseImager(params, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Each advertisement callback checks for null, so if attachAdvertiseView was never
                // called the result is dropped rather than failing.
                if (mJsonViewForAdvertise!=null) {
                    mJsonViewForAdvertise.success(jsonObject);
                }
            }

            @Override
            public void onError(Call call, Exception e, JSONObject jsonObject) {
                if (mJsonViewForAdvertise!=null) {
                    mJsonViewForAdvertise.failed();
                }
            }

            @Override
            public void onNetworkError() {
                if (mJsonViewForAdvertise!=null) {
                    mJsonViewForAdvertise.failed();
                }
            }

            @Override
            public void onOtherStatus(String status, JSONObject jsonObject) {
                if (mJsonViewForAdvertise!=null) {
                    mJsonViewForAdvertise.failed();
                }
            }
        });
    }


    /**
     * Issues a GET to imgPath through OkHttpUtils and leaves all success and error handling to the
     * given FileCallBack.
     */
    public void downloadImage(String imgPath,FileCallBack callBack){
        OkHttpUtils
                .get()
                .url(imgPath)
                .build()
                .execute(callBack);
    }
}
