/*
 * Lets the user choose between two download quality options, saved as a boolean under
 * "download_level" where true selects the first (高清) option. init restores the saved value,
 * defaulting to true, and applies it. Each row click applies its option. isGq records a count
 * event, saves the choice and swaps the selected and unselected icons between the two rows.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;

/**
 * 设置下载清晰度
 */
public class VideoLevelActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_level;
    }
    /**
     * Defaults to true; overwritten in init by the saved value.
     */
    boolean isGq=true;

    @Override
    public void init() {
        setTitle("视频下载清晰度");
        isGq=SPUtils.getConfigBoolean("download_level",true);
        isGq(isGq);
    }

    @BindView(R.id.iv_gq)
    ImageView ivGq;
    @BindView(R.id.iv_lc)
    ImageView ivLc;

    @OnClick({R.id.rl_gq, R.id.rl_lc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_gq:
                isGq(true);
                break;
            case R.id.rl_lc:
                isGq(false);
                break;
        }
    }

    /**
     * Shares its name with the field; the parameter shadows the field, which this method leaves
     * unchanged.
     */
    private void isGq(boolean isGq) {
        // The count event is recorded on every call, including the one from init, so opening the
        // screen also logs the current choice.
        CountUtils.addAppCount(this, AppCountEnum.C10069,"definition",isGq?"高清":"流畅");
        SPUtils.saveConfigBoolean("download_level",isGq);
        if (isGq) {
            ivGq.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanz));
            ivLc.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.wxianz));
        } else {
            ivGq.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.wxianz));
            ivLc.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanz));
        }
    }

    /**
     * Launches this screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VideoLevelActivity.class);
        context.startActivity(intent);
    }
}
