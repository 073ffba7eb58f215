/*
 * Opens the live room with PolyvChatRoomPlayerFragment as its player and routes the inherited
 * player hooks to that fragment. Each override casts the inherited fragment field to
 * PolyvChatRoomPlayerFragment, which holds only while that field holds the instance made by
 * createPlayerFragment.
 */
package com.talrinex.phone.player.chatroom.activity;

import android.content.Context;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.player.chatroom.fragment.PolyvChatRoomPlayerFragment;
import com.talrinex.phone.player.chatroom.fragment.tab.ChatRoomTabFragment;

/**
 * The live room played through the Polyv player: the same room flow as the tablet room, with
 * PolyvChatRoomPlayerFragment as the player.
 */
public class PolyvChatRoomActivity extends HDChatRoomActivity {

    /**
     * The extras are packed by the inherited makeIntent, with this class as the target.
     */
    public static void start(Context context, LiveRoomInfo roomInfo, boolean isPlay, String title, String cover, boolean isVip) {
        context.startActivity(makeIntent(context, PolyvChatRoomActivity.class, roomInfo, isPlay, title, cover, isVip));
    }

    @Override
    protected ChatRoomTabFragment createPlayerFragment() {
        return new PolyvChatRoomPlayerFragment();
    }

    @Override
    protected void initPlayerFragment(ChatRoomInfo roomInfo) {
        ((PolyvChatRoomPlayerFragment) fragment).parseData(title, isPlay, null, roomId, interRoom.getCourseId(), cover, title,
                roomInfo.isMute(), roomInfo.getOnlineUserCount(), interRoom.getClassId(), interRoom, isVip);
    }

    @Override
    protected boolean isFullScreen() {
        return ((PolyvChatRoomPlayerFragment) fragment).isFullScreen();
    }

    @Override
    protected void switchScreen() {
        ((PolyvChatRoomPlayerFragment) fragment).onClickSwitchScreen();
    }

    /**
     * Left empty, so a call has no effect in this room.
     */
    @Override
    protected void stopPush() {
    }
}
