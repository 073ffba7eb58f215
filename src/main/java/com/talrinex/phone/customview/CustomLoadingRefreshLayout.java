/*
 * Pull-to-refresh header with a status text and a frame animation. down and up show the pull and
 * release prompts, using custom strings if set and built-in text otherwise, and stop the
 * animation. live starts the animation with a loading text, and reset only stops it. start and
 * stop check isRunning, so repeated calls do nothing, and stop restores a fixed frame image.
 */
package com.talrinex.phone.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrinex.phone.R;
import com.talrinex.phone.util.DensityUtil;

public class CustomLoadingRefreshLayout extends FrameLayout {
    private Context mContext;
    private ImageView mIvRefreshAnim;
    private AnimationDrawable mFrameAnim;
    private RelativeLayout mInnerLayout;
    private TextView tvMessage;
    private String mDownStr, mUpStr;

    public CustomLoadingRefreshLayout(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_custom_pull_to_refreshr, this);
        mInnerLayout = (RelativeLayout) findViewById(R.id.fl_inner);
        mIvRefreshAnim = (ImageView) mInnerLayout.findViewById(R.id.iv_refresh_anim);
        tvMessage = (TextView) mInnerLayout.findViewById(R.id.tv_message);
        mFrameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_live_refrish);
    }

    /**
     * 设置文字
     *
     * @param downStr
     * @param upStr
     */
    public void setDownStr(String downStr, String upStr) {
        try {
            this.mDownStr = downStr;
            this.mUpStr = upStr;
            RelativeLayout.LayoutParams messageLayoutParams = (RelativeLayout.LayoutParams) tvMessage.getLayoutParams();
            messageLayoutParams.width = DensityUtil.dip2px(mContext, 120);
            tvMessage.setLayoutParams(messageLayoutParams);
        } catch (Exception e) {
            mDownStr = null;
        }
    }

    public void down() {
        // Null or empty custom text falls back to the default prompt.
        if (!TextUtils.isEmpty(mDownStr)) {
            tvMessage.setText(mDownStr);
        } else {
            tvMessage.setText("下拉刷新");
        }
        stop();
    }

    public void up() {
        if (!TextUtils.isEmpty(mUpStr)) {
            tvMessage.setText(mUpStr);
        } else {
            tvMessage.setText("松手刷新");
        }
        stop();
    }

    public void reset() {
        stop();
    }

    protected void start() {
        if (mFrameAnim != null && !mFrameAnim.isRunning()) {
            // The animation drawable is attached only when starting, because stop replaces it with
            // a static frame.
            mIvRefreshAnim.setBackgroundDrawable(mFrameAnim);
            mFrameAnim.start();
        }
    }

    protected void stop() {
        if (mFrameAnim != null && mFrameAnim.isRunning()) {
            mFrameAnim.stop();
            mIvRefreshAnim.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_00000));
        }
    }

    public void live() {
        start();
        tvMessage.setText("正在加载");
    }
}
