/*
 * Binds recorded voice clips to rows showing a duration label, a play icon and a close button. A
 * row tap pauses the clip if it is marked playing, or starts it through MediaManager with an
 * animated icon. The adapter then records the row in voicePlayPosition and reports it through
 * OnVideoClose, and completion resets the position and the icon.
 */
package com.talrinex.phone.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.VideoAmrInfo;
import com.talrinex.phone.customview.video.FileSaveUtil;
import com.talrinex.phone.customview.video.MediaManager;

import java.io.File;
import java.util.List;

public class AmrVideoAdapter extends BaseQuickAdapter<VideoAmrInfo, BaseViewHolder> {

    /**
     * Adapter position of the row last tapped for playback, or -1 when none is playing. The
     * completion callback in startPlay resets it to -1.
     */
    private int voicePlayPosition = -1;

    private OnVideoClose mOnVideoClose;

    public AmrVideoAdapter(@Nullable List<VideoAmrInfo> data) {
        super(R.layout.item_ans_amr, data);
    }

    public int getVoicePlayPosition() {
        return voicePlayPosition;
    }

    public void setVoicePlayPosition(int voicePlayPosition) {
        this.voicePlayPosition = voicePlayPosition;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VideoAmrInfo item) {
        // Seconds are truncated to int before formatting.
        helper.setText(R.id.tv_amr_time, getTime((int) item.getSeconds()));
        final int position = helper.getAdapterPosition();
        // Gives the play icon the row position as its view id, so that view can be told apart per
        // row.
        helper.getView(R.id.iv_video_play).setId(position);
        // On each rebind the item's isPlay flag chooses between the animated voice drawable, which
        // is started here, and the static play icon.
        if (item.isPlay()) {
            helper.getView(R.id.iv_video_play).setBackgroundResource(R.drawable.voice_play_receiver);
            AnimationDrawable recordAnimation = (AnimationDrawable) helper.getView(R.id.iv_video_play).getBackground();
            recordAnimation.start();
        } else {
            helper.getView(R.id.iv_video_play).setBackgroundResource(R.mipmap.icon_bof4);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放录制的语音
                voicePlayPosition = helper.getAdapterPosition();
                // A clip marked playing is paused, not restarted. Either way voicePlayPosition
                // already holds this row, and the listener then gets isPlay(true, position).
                if (item.isPlay()) {
                    MediaManager.pause();
                } else {
                    startPlay(item.getFilePath(), helper);
                }
                if (mOnVideoClose != null) {
                    mOnVideoClose.isPlay(true, helper.getAdapterPosition());
                }
            }
        });

        // Closing only resets this row's icon and reports the position through onClose. It does
        // not call MediaManager.
        helper.getView(R.id.iv_amr_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.iv_video_play).setBackgroundResource(R.mipmap.icon_bof4);
                if (mOnVideoClose != null) {
                    mOnVideoClose.onClose(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Only values above 60 are split into minutes and seconds: 75 gives "  1'15\"", while 60 stays
     * "  60\"". Both forms begin with two spaces.
     */
    private String getTime(int time) {
        String tiem;
        if (time > 60) {
            tiem = "  " + (time / 60) + "\'" + (time % 60) + "\"";
        } else {
            tiem = "  " + time + "\"";
        }
        return tiem;
    }


    /**
     * 开始播放声音
     */
    private void startPlay(String stringBuider, final BaseViewHolder helper) {
        // The current sound is paused before the animated drawable is set and started, so only one
        // clip plays at a time through MediaManager.
        helper.getView(R.id.iv_video_play).setBackgroundResource(R.mipmap.icon_bof4);
        //播放动画
        MediaManager.pause();
        helper.getView(R.id.iv_video_play).setBackgroundResource(R.drawable.voice_play_receiver);
        AnimationDrawable recordAnimation = (AnimationDrawable) helper.getView(R.id.iv_video_play).getBackground();
        recordAnimation.start();


        //播放音频
        String playUrl = stringBuider == null ? "" : stringBuider;
        // A null path becomes "". Paths containing "homework" are taken as relative to the remote
        // host and get its base URL put in front, and other paths are played as given.
        if (playUrl.contains("homework")) {
            playUrl = "https://res.coursehost.example/" + playUrl;
        } else {
            //判断地址是否存在
            File tempFile = new File(playUrl);
            if (playUrl.equals("") || !FileSaveUtil.isFileExists(tempFile)) {
                playUrl = stringBuider == null ? "" : stringBuider;
            }
        }
        // The completion listener keeps the holder, so it resets whichever row that holder shows
        // when playback ends.
        MediaManager.playSound(playUrl, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //關閉動畫
                voicePlayPosition = -1;
                helper.getView(R.id.iv_video_play).setBackgroundResource(R.mipmap.icon_bof4);
            }
        });
    }

    public void setOnVideoClose(OnVideoClose onVideoClose) {
        mOnVideoClose = onVideoClose;
    }

    /**
     * Callbacks to the host: onClose with the row whose close button was tapped, and isPlay after
     * each row tap.
     */
    public interface OnVideoClose {
        void onClose(int pos);

        void isPlay(boolean isPlay, int pos);
    }
}
