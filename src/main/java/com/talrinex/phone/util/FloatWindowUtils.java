/*
 * Keeps one shared instance that remembers which live class to reopen, and builds the floating
 * player window for it. Callers store the class with setFloatWindowParam, then pass the player
 * view to initLiveFloatWindow, which wraps it, registers the window under the "live" tag and shows
 * it. The stored values are copied into the click handler when the window is built, so a tap
 * reopens the class that was current at that moment.
 */
package com.talrinex.phone.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talrinex.phone.R;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.IFloatWindowImpl;
import com.talrinex.phone.player.chatroom.activity.ChatRoomActivity;

/**
 * The live class's float window ("live"): keeps the room's player view playing after the class
 * screen closes; a tap on it opens the class again.
 */
public class FloatWindowUtils {

    /**
     * FloatWindow.get fetches the window by this tag right after build, so both calls must use the
     * same value.
     */
    private static final String LIVE_TAG = "live";
    /**
     * Created on the first getInstance call and kept afterwards, so the stored class outlives the
     * screens that set it.
     */
    private static FloatWindowUtils sInstance;

    private LiveRoomInfo mRoomInfo;
    private boolean mIsPlay;
    private String mTitle;
    private String mCover;
    private boolean mIsVip;

    public static FloatWindowUtils getInstance() {
        if (sInstance == null) {
            sInstance = new FloatWindowUtils();
        }
        return sInstance;
    }

    /** The class the window belongs to, as ChatRoomActivity is started with. */
    public void setFloatWindowParam(LiveRoomInfo roomInfo, boolean isPlay, String title, String cover, boolean isVip) {
        mRoomInfo = roomInfo;
        mIsPlay = isPlay;
        mTitle = title;
        mCover = cover;
        mIsVip = isVip;
    }

    /**
     * Shows the player view in the live window: a RelativeLayout whose fl_play_content frame
     * holds the view, as ChatRoomPlayerFragment takes it back.
     */
    public void initLiveFloatWindow(View playView) {
        final Context context = UIUtils.getContext();
        RelativeLayout root = new RelativeLayout(context);
        FrameLayout content = new FrameLayout(context);
        content.setId(R.id.fl_play_content);
        root.addView(content, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // playView must have no parent at this point: addView throws IllegalStateException for a
        // view still attached elsewhere.
        content.addView(playView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // These copies fix the class this window reopens. Later setFloatWindowParam calls don't
        // change an already built window.
        final LiveRoomInfo roomInfo = mRoomInfo;
        final boolean isPlay = mIsPlay;
        final String title = mTitle;
        final String cover = mCover;
        final boolean isVip = mIsVip;
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomActivity.startTask(context, roomInfo, isPlay, title, cover, isVip);
            }
        });
        FloatWindow.with(context)
                .setView(root)
                .setTag(LIVE_TAG)
                .setWidth(0, 0.6f)
                .setHeight(0, 0.35f)
                .setX(0, 0.35f)
                .setY(1, 0.6f)
                .setDesktopShow(true)
                .setMoveType(2)
                .setMoveStyle(500, new BounceInterpolator())
                .build();
        IFloatWindowImpl window = FloatWindow.get(LIVE_TAG);
        // roomInfo is dereferenced here, so setFloatWindowParam must have been called with a room
        // before this method.
        window.setRoomId(roomInfo.getRoomid());
        window.show();
    }
}
