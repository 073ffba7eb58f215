/*
 * Reports how far a video has been watched. uploadWatchHeart builds a parameter map from the
 * stored token, the video id, the progress in whole seconds and a fixed terminal type, then sends
 * it through ApiHelper. Each callback only logs success, another server status, an error or a
 * network failure, and none of them changes any state. mLong is a separate value read and written
 * through getLong and setLong, and the upload never uses it.
 */
package com.talrinex.phone.polyv.presenter;

import android.content.Context;
import android.util.Log;

import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.response.BaseResponse;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UploadWatchHeartPresenter extends BasePresenter {


    /**
     * Starts at 0 until setLong is called.
     */
    long mLong = 0 ;

    public long getLong() {
        return mLong;
    }

    public void setLong(long mLong) {
        this.mLong = mLong;
    }

    public UploadWatchHeartPresenter(Context context) {
        super(context);
    }

    public void uploadWatchHeart(final String videoId, int progrss){
        Map<String,String> param = new HashMap<>();
        // Integer division by 1000 truncates, so 125999 becomes 125 and any value below 1000 is
        // sent as 0.
        final int finalDuration = progrss/1000;
        param.put("token", SPUtils.getToken());
        param.put("videoId",videoId);
        // The map holds only strings, so the seconds are turned into text.
        param.put("playDuration",finalDuration+"");
        param.put("terminalType","2");
        ApiHelper.uploadWatchHeart(param, new EntityCallBack<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(BaseResponse response) {
                // videoId and finalDuration are final so that this callback can read them when the
                // response arrives later.
                LogUtil.d("uploadWatchHeart","####uploadWatchHeart" +
                        " Nick:"+SPUtils.getNick()+
                        "  视频id:"+videoId+
                        "  视频进度:"+finalDuration);
            }

            @Override
            public void onError(Call call, Exception e, BaseResponse response) {
                Log.e("uploadWatchHeart","onError");
            }

            @Override
            public void onOtherStatus(String status, BaseResponse response) {
                Log.e("uploadWatchHeart","onOtherStatus status ="+status);
            }

            @Override
            public void onNetworkError() {
                Log.e("uploadWatchHeart","onNetworkError");
            }
        });
    }
}
