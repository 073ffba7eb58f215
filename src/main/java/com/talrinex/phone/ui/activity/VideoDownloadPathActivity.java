/*
 * Lets the user choose which of up to two storage volumes receives downloads. init reads the saved
 * choice and the storage list, fills in the free and total size labels and the path of the first
 * volume, and reveals and fills a second row and divider only when a second volume exists. select
 * marks the chosen row's icon and saves both the boolean choice under DOWNLOAD_INDEX and the
 * chosen volume's path under "download_path". Clicking either row calls select directly, and init
 * also calls it, falling back to the first volume when only one exists.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StorageBean;
import com.talrinex.phone.util.StorageUtils;

import java.util.ArrayList;

/**
 * 下载位置管理
 */

public class VideoDownloadPathActivity extends BaseActivity {
    /**
     * Volumes from StorageUtils; index 0 feeds the first row and index 1 the second. init reads
     * entry 0 unconditionally, so it assumes the list has at least one entry.
     */
    ArrayList<StorageBean> storageDatas;
    /**
     * SPUtils config key for the saved choice; true means the first volume.
     */
    public static final String DOWNLOAD_INDEX="download_index";
    @BindView(R.id.rl_index2)
    public RelativeLayout rlIndex2;
    @BindView(R.id.tv_title_index2)
    public TextView tvTitleIndex2;
    @BindView(R.id.tv_hint_index2)
    public TextView tvHintIndex2;
    @BindView(R.id.tv_title_index1)
    public TextView tvTitleIndex1;
    @BindView(R.id.tv_hint_index1)
    public TextView tvHintIndex1;
    @BindView(R.id.iv_index1)
    public ImageView ivIndex1;
    @BindView(R.id.iv_index2)
    public ImageView ivIndex2;
    @BindView(R.id.v_hx)
    public View vHx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_download_path;
    }
    /**
     * Defaults to true when no choice has been saved.
     */
    private boolean isFirst=true;
    @Override
    public void init() {
        setTitle("下载位置管理");
        isFirst=SPUtils.getConfigBoolean(DOWNLOAD_INDEX,true);
        storageDatas = StorageUtils.getStorageData(this);
        // Sizes are shown in whole GB via parseSize, so anything under 1 GB shows as 0.
        tvTitleIndex1.setText("存储卡1 (剩余" + parseSize(storageDatas.get(0).getAvailableSize()) + "G/总共" + parseSize(storageDatas.get(0).getTotalSize()) + "G)");
        tvHintIndex1.setText("文件路径:" + storageDatas.get(0).getPath());
        if (storageDatas.size() > 1) {
            vHx.setVisibility(View.VISIBLE);
            rlIndex2.setVisibility(View.VISIBLE);
            tvTitleIndex2.setText("存储卡2 (剩余" + parseSize(storageDatas.get(1).getAvailableSize()) + "G/总共" + parseSize(storageDatas.get(1).getTotalSize()) + "G)");
            tvHintIndex2.setText("文件路径:" + storageDatas.get(1).getPath());
        }
        //第二张存储卡不存在时回到第一张
        select(isFirst || storageDatas.size() <= 1);
    }

    @OnClick({R.id.rl_index1, R.id.rl_index2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_index1:
                select(true);
                break;
            case R.id.rl_index2:
                select(false);
                break;
        }
    }

    private void select(boolean isIndex1) {//true为选中第一个
        // The choice is saved on every call, including the one from init, so with a single volume
        // a saved false is rewritten as true.
        SPUtils.saveConfigBoolean(DOWNLOAD_INDEX,isIndex1);
        String path;
        if (isIndex1) {
            path = storageDatas.get(0).getPath();
            ivIndex1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanz));
            ivIndex2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.wxianz));
        } else {
            path = storageDatas.get(1).getPath();
            ivIndex1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.wxianz));
            ivIndex2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.xuanz));
        }
        // The chosen volume's path is stored as a string under "download_path" alongside the
        // boolean choice.
        SPUtils.saveConfigString("download_path", path);
    }

    /**
     * Integer division by 1024 three times truncates: 64,424,509,440 bytes gives 60, and
     * 1,073,741,823 bytes gives 0.
     */
    private long parseSize(long sizeBytes) {//字节转换为GB
        return sizeBytes / 1024 / 1024 / 1024;
    }

    /**
     * Launches this screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VideoDownloadPathActivity.class);
        context.startActivity(intent);
    }

}
