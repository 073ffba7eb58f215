/*
 * Builds the chat line for a room notification. getNotificationText first checks whether the
 * current account is among the targets and joins the targets' display names, then picks the text
 * by notification type. Null input and unhandled types give "". For example, a mute-add with
 * targets [a, b], nicks ["n1", ""] and own account c gives "n1,b被老师禁言".
 */
package com.talrinex.phone.player.chatroom.helper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.talrinex.phone.util.SPUtils;

import java.util.List;

/**
 * Turns a chat room notification into the line shown in the chat. The fixed texts ("你被老师禁言",
 * "解除全体禁言", "欢迎"...) are what ChatRoomMsgListPanel and the notification holder match on.
 */
public class ChatRoomNotificationHelper {

    public static String getNotificationText(ChatRoomNotificationAttachment attachment) {
        // A null attachment or type yields an empty line.
        if (attachment == null || attachment.getType() == null) {
            return "";
        }
        // If the user is any one of several targets, the "你" text is used, and the other targets
        // are not named.
        boolean isMe = attachment.getTargets() != null && attachment.getTargets().contains(SPUtils.getAccount());
        String nicks = targetNicks(attachment);
        switch (attachment.getType()) {
            case ChatRoomMemberIn:
                return isMe ? "欢迎你" : "欢迎" + nicks;
            case ChatRoomMemberExit:
                // Exit texts always name the targets, even the user.
                return nicks + "离开了直播间";
            case ChatRoomMemberBlackAdd:
                return isMe ? "你被老师拉入黑名单" : nicks + "被老师拉入黑名单";
            case ChatRoomMemberKicked:
                return isMe ? "你被踢出直播间" : nicks + "被踢出直播间";
            case ChatRoomMemberMuteAdd:
                return isMe ? "你被老师禁言" : nicks + "被老师禁言";
            case ChatRoomMemberMuteRemove:
                return isMe ? "你被老师解除禁言" : nicks + "被老师解除禁言";
            case ChatRoomRoomMuted:
                // Room-wide mute texts ignore the targets.
                return "全体禁言，老师可发言";
            case ChatRoomRoomDeMuted:
                return "解除全体禁言";
            default:
                return "";
        }
    }

    /**
     * The targets' nicks (their accounts where a nick is missing), joined by ",".
     */
    private static String targetNicks(ChatRoomNotificationAttachment attachment) {
        List<String> targets = attachment.getTargets();
        List<String> nicks = attachment.getTargetNicks();
        StringBuilder sb = new StringBuilder();
        // Null targets give "". Nicks missing from a short or null nick list, or empty ones, fall
        // back to the account at the same index.
        for (int i = 0; targets != null && i < targets.size(); i++) {
            String nick = nicks != null && i < nicks.size() ? nicks.get(i) : null;
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(TextUtils.isEmpty(nick) ? targets.get(i) : nick);
        }
        return sb.toString();
    }
}
