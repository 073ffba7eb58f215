package com.talrinex.phone.polyv.player;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.easefun.polyvsdk.vo.PolyvADMatterVO;

/**
 * Layer for an advert or an end-of-lesson (teaser) prompt. An advert's "查看详情" opens its link;
 * an advert shown while the lesson is paused is a pause advert, which the host hides on return.
 */
public class PolyvPlayerAuxiliaryView extends PolyvPlayerQuestionView {

    private boolean mPauseAdvert;
    private String mAdvertUrl;

    public PolyvPlayerAuxiliaryView(Context context) {
        this(context, null);
    }

    public PolyvPlayerAuxiliaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mAdvertUrl)) {
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mAdvertUrl)));
                    } catch (ActivityNotFoundException e) {
                        // no installed app can open this link
                    }
                }
            }
        });
    }

    public void show(PolyvADMatterVO advert) {
        mAdvertUrl = advert.getAddrUrl();
        mPauseAdvert = mVideoView != null && mVideoView.isInPlaybackState() && !mVideoView.isPlaying();
        mMessage.setText("广告");
        mAction.setText("查看详情");
        mAction.setVisibility(TextUtils.isEmpty(mAdvertUrl) ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    public void show(String teaserPrompt) {
        mAdvertUrl = null;
        mPauseAdvert = false;
        mMessage.setText(teaserPrompt);
        mAction.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public boolean isPauseAdvert() {
        return mPauseAdvert && getVisibility() == VISIBLE;
    }

    @Override
    public void hide() {
        super.hide();
        mPauseAdvert = false;
    }
}
