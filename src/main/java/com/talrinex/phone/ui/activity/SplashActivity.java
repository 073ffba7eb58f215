/*
 * Launch screen that decides which screen the app opens next. onCreate can delete a cached splash
 * image file. It then either hands off to AdvertiseActivity when an advertise image path is
 * stored, or posts message 1 after 200 ms. MyHandler routes messages back to handleMessage, where
 * 1 runs sendTo and 2 downloads the cover image whose URL is held in avdUrl. sendTo opens the
 * interest selection screen on a first launch and MainActivity otherwise, and it finishes this
 * activity in both cases.
 */
package com.talrinex.phone.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrinex.phone.R;
import com.talrinex.phone.core.resource.view.JsonView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.util.LaunchTimer;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    Context context;
    @BindView(R.id.iv_splash)
    ImageView iv_splash;

    private boolean isAvdSuccess = false;
    private String avdUrl;
    private String avdPath;
    private String jumpUrl;
    private String duration;
    private MyHandler myHandler;

    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a destroyed
     * activity alive. Messages that arrive after the activity has been collected are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<SplashActivity> mWeakReference;

        public MyHandler(SplashActivity act) {
            mWeakReference = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakReference.get() != null) {
                mWeakReference.get().handleMessage(msg.what);
            }
        }
    }

    /**
     * Reads cover, jumpUrl and duration in that order. A missing key throws JSONException, which
     * is swallowed, so the fields read before it keep their new values. Only a non-empty cover
     * starts the download, through message 2.
     */
    JsonView splashView = new JsonView() {
        @Override
        public void success(JSONObject json) {
            try {
                JSONObject data = json.getJSONObject("data");
                String cover = data.getString("cover");
                jumpUrl = data.getString("jumpUrl");
                duration = data.getString("duration");
                if (!StringUtil.isEmpty(cover)) {
                    avdUrl = cover;
                    myHandler.sendEmptyMessage(2);
                }

            } catch (JSONException e) {

            }
        }

        @Override
        public void failed() {
        }
    };

    /**
     * Codes other than 1 and 2 are ignored.
     */
    private void handleMessage(int what) {
        switch (what) {
            case 1:
                sendTo();
                break;
            case 2:
                downloadImage(avdUrl);
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash1);
        ButterKnife.bind(this);
        LaunchTimer.stopRecrd();
        // Immersive sticky fullscreen with hidden navigation bar
        getWindow().getDecorView().setSystemUiVisibility(5894);
        // When refresh_splash is "1", the file at the stored splash_imager path is deleted and the
        // stored path is cleared.
        if ("1".equals(SPUtils.getConfigString("refresh_splash", "0"))) {
            String splashImager = SPUtils.getConfigString("splash_imager", "");
            if (!StringUtil.isEmpty(splashImager)) {
                File file = new File(splashImager);
                file.delete();
            }
            SPUtils.saveConfigString("splash_imager", "");
        }
        myHandler = new MyHandler(this);
        SPUtils.clearDownloadingNum();
        String advertisePath = SPUtils.getConfigString("advertise_imager", "");
        // A stored advertise path skips the normal route. The ad screen gets the path, click URL
        // and show duration (default "4"), and this activity finishes without scheduling message
        // 1.
        if (!StringUtil.isEmpty(advertisePath)) {
            LogUtil.d("advertisePath", " advertisePath =" + advertisePath);

            AdvertiseActivity.startAdvertiseActivity(this, advertisePath, SPUtils.getConfigString("advertise_click_url", ""), SPUtils.getConfigString("advertise_show_duration", "4"));
            finish();
            return;
        }
        SPUtils.saveConfigString("advertise_cover", "");
        // The 200 ms delay keeps the splash on screen briefly before sendTo runs through the
        // handler.
        myHandler.sendEmptyMessageDelayed(1, 200);
    }

    private void sendTo() {
        // first_open defaults to "0", so a device that has never stored the flag is treated as a
        // first launch.
        if ("0".equals(SPUtils.getConfigString("first_open", "0"))) {
            IntreastFirstSelectActivity.start(this);
        } else if (!isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        // finish runs on both branches, so the splash screen is not left in the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (myHandler != null) {
            LogUtil.d("splashActivity", "onDestroy");
            // Passing null removes every pending message, so a queued message 1 cannot call sendTo
            // after destruction.
            myHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    private void downloadImage(String url) {
        // The suffix is kept only if the last dot comes after the last slash. For .../ads/pic.jpg
        // it is ".jpg". For .../v1.2/pic it is empty, because that dot lies before the last slash.
        int index = url.lastIndexOf(".");
        String suffix = index > url.lastIndexOf("/") ? url.substring(index, url.length()) : "";


        // Saves the image as "advertise" plus the suffix in an sgkt folder under external storage.
        // OkHttpUtils runs the request and reports the result through these callbacks.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sgkt", "/advertise" + suffix) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d("onError!");
            }

            @Override
            public void onResponse(File response, int id) {
                // Success only records the saved file path and sets the flag. Errors and progress
                // are only logged.
                isAvdSuccess = true;
                avdPath = response.getPath();
                LogUtil.d("downloadImage download success!");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                LogUtil.d("inProgress!");
            }
        });
    }
}
