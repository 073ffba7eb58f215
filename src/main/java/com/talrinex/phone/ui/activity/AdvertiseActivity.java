/*
 * Shows one advertisement from a Bundle of string extras, then hands over to MainActivity. A
 * Handler tick shows the seconds left, counts down once a second and leaves when the count reaches
 * zero. Skipping, the countdown and a tap on the image all go through toMain, which the mLeft flag
 * lets run only once.
 */
package com.talrinex.phone.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrinex.phone.R;

/**
 * Start-up advertisement: shows the cached ad image for its duration (seconds) with a skip
 * countdown, then opens MainActivity. A tap on the image also opens its click url over MainActivity.
 */
public class AdvertiseActivity extends Activity {
    private static final String PATH = "path";
    private static final String CLICK_URL = "click_url";
    /**
     * The duration travels as a string and is parsed to whole seconds in onCreate.
     */
    private static final String DURATION = "duration";

    private Handler mHandler = new Handler();
    private TextView mTvSkip;
    private int mSeconds;
    private boolean mLeft = false;

    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The count is checked before it is shown, so a duration of 3 shows 3, 2 and 1 and
            // leaves on the fourth tick, about three seconds in. Zero or a negative duration
            // leaves on the first tick.
            if (mSeconds <= 0) {
                toMain(null);
                return;
            }
            mTvSkip.setText("跳过 " + mSeconds);
            mSeconds--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public static void startAdvertiseActivity(Context context, String path, String clickUrl, String duration) {
        Intent intent = new Intent();
        intent.setClass(context, AdvertiseActivity.class);
        intent.putExtra(PATH, path);
        intent.putExtra(CLICK_URL, clickUrl);
        intent.putExtra(DURATION, duration);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        ImageView ivAdvertise = (ImageView) findViewById(R.id.iv_advertise);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        Glide.with(this).load(getIntent().getStringExtra(PATH)).into(ivAdvertise);
        final String clickUrl = getIntent().getStringExtra(CLICK_URL);
        try {
            // A missing or non-numeric duration falls back to 4 seconds.
            mSeconds = Integer.parseInt(getIntent().getStringExtra(DURATION));
        } catch (Exception e) {
            mSeconds = 4;
        }
        ivAdvertise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an image without a click url does nothing, and the countdown goes on.
                if (!TextUtils.isEmpty(clickUrl)) {
                    toMain(clickUrl);
                }
            }
        });
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain(null);
            }
        });
        // The first tick runs at once, so the skip label has a number from the start.
        mHandler.post(mTick);
    }

    /**
     * Leaves once only; a url opens the web page on top of MainActivity.
     */
    private void toMain(String url) {
        if (mLeft) {
            return;
        }
        mLeft = true;
        // Stops the countdown so it cannot run toMain again while the activity finishes.
        mHandler.removeCallbacks(mTick);
        MainActivity.start(this);
        if (url != null) {
            // Started after MainActivity, so the web page lands on top of it and back returns to
            // MainActivity.
            WebViewActivity.start(this, url, "");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick, so none runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
