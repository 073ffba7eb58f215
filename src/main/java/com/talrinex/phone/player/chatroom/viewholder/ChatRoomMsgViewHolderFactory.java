/*
 * Maps each chat room message to the view holder class that renders it. A static table, filled
 * when the class loads and extendable through register, links attachment classes to holder
 * classes. Lookup checks recall attachments and text-type messages first, then walks up the
 * attachment's class hierarchy until a registered type is found. If none is found, it falls back
 * to the unknown holder. getAllViewHolders lists every holder class that lookup can return.
 */
package com.talrinex.phone.player.chatroom.viewholder;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.talrinex.phone.im.element.ChatSendOneAttachment;
import com.talrinex.phone.im.element.ChatTextAttachment;
import com.talrinex.phone.im.element.FlowerAttachment;
import com.talrinex.phone.im.element.RecallAttachment;
import com.talrinex.phone.im.element.ZiLiaoAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatRoomMsgViewHolderFactory {
    /**
     * Keyed by exact attachment class; a second register call for the same key replaces the
     * earlier holder.
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends ChatRoomMsgViewHolderBase>> viewHolders
            = new HashMap<>();

    static {
        // 聊天室通知消息
        register(ChatRoomNotificationAttachment.class, ChatRoomMsgViewHolderNotification.class);
        //献花
        register(FlowerAttachment.class, ChatRoomMsgViewHolderFlowerNotification.class);
        //资料
        register(ZiLiaoAttachment.class, ChatRoomMsgViewHolderZiliaoNotification.class);
        // 聊天室图片消息
        register(ImageAttachment.class, ChatRoomMsgViewHolderPicture.class);
        // 聊天室文件消息
        register(FileAttachment.class, ChatRoomMsgViewHolderFile.class);
        // 聊天室文本消息
        register(ChatTextAttachment.class, ChatRoomMsgViewHolderText.class);
        // Both text attachment types share one holder.
        register(ChatSendOneAttachment.class, ChatRoomMsgViewHolderText.class);
        register(RecallAttachment.class, ChatRoomMsgViewHolderRevokeNotification.class);
    }

    // 注册
    public static void register(Class<? extends MsgAttachment> attach,
                                Class<? extends ChatRoomMsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    // 取出相应的ViewHolder
    public static Class<? extends ChatRoomMsgViewHolderBase> getViewHolderByType(ChatRoomMessage message) {
        MsgAttachment attachment = message.getAttachment();
        // Recall is checked before message type, so a recalled message gets the revoke holder
        // whatever its type.
        if (attachment != null && attachment instanceof RecallAttachment) {
            return ChatRoomMsgViewHolderRevokeNotification.class;
        }
        // Every text-type message uses the text holder without consulting the table.
        if (message.getMsgType() == MsgTypeEnum.text) {
            return ChatRoomMsgViewHolderText.class;
        }
        Class<? extends ChatRoomMsgViewHolderBase> viewHolder = null;
        Class<? extends MsgAttachment> attach = message.getAttachment() != null ? message
                .getAttachment().getClass() : null;
        // Example: an unregistered subclass of FileAttachment misses the first lookup, then
        // getSuperClass yields FileAttachment, which maps to the file holder. The loop stops when
        // a holder is found or no MsgAttachment ancestor is left. A null attachment skips the loop
        // entirely.
        while (viewHolder == null && attach != null) {
            viewHolder = viewHolders.get(attach);
            attach = viewHolder == null ? getSuperClass(attach) : null;
        }
        return viewHolder == null ? ChatRoomMsgViewHolderUnknown.class : viewHolder;
    }

    // 取出附件的父类，或其所实现的接口中的其中一个
    private static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> clazz) {
        // Prefers the direct superclass when it is itself a MsgAttachment. Otherwise it returns
        // the first directly implemented interface assignable to MsgAttachment, in declaration
        // order, or null to end the search.
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null && MsgAttachment.class.isAssignableFrom(superClass)) {
            return (Class<? extends MsgAttachment>) superClass;
        }

        for (Class<?> superInterface : clazz.getInterfaces()) {
            if (MsgAttachment.class.isAssignableFrom(superInterface)) {
                return (Class<? extends MsgAttachment>) superInterface;
            }
        }
        return null;
    }

    //取出所有已注册的ViewHolder
    public static List<Class<? extends ChatRoomMsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends ChatRoomMsgViewHolderBase>> list = new ArrayList<>();
        list.addAll(viewHolders.values());
        // The two fallback holders are appended because lookup can return them. The text holder is
        // already a table value, so the list can contain it more than once.
        list.add(ChatRoomMsgViewHolderUnknown.class);
        list.add(ChatRoomMsgViewHolderText.class);
        return list;
    }
}
