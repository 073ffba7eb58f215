// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class NimUIKit {
    private static Context context;
    private static String account;
    private static final ChatRoomProvider CHAT_ROOM_PROVIDER = new ChatRoomProvider();

    /** Chat room data for the UI, fetched from ChatRoomService. */
    public static class ChatRoomProvider {

        public void fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit,
                                     final SimpleCallback<List<ChatRoomMember>> callback) {
            InvocationFuture<List<ChatRoomMember>> future =
                    NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, type, time, limit);
            future.setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                @Override
                public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                    callback.onResult(code == ResponseCode.RES_SUCCESS, result, code);
                }
            });
        }
    }

    /**
     * Keeps only the application context here; the UIKit's own init also sets up its user, team
     * and session caches and providers.
     */
    public static void init(Context context) {
        NimUIKit.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        NimUIKitImpl.setMsgRevokeFilter(filter);
    }

    public static ChatRoomProvider getChatRoomProvider() {
        return CHAT_ROOM_PROVIDER;
    }
}
