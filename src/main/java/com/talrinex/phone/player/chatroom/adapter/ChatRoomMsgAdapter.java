/*
 * Feeds chat room messages to a RecyclerView through pluggable row holders. The view type of a row
 * is the index of its holder class in holderClasses. onCreateViewHolder builds a holder by
 * reflection from that index, and onBindViewHolder hands the message to it. Holders call back into
 * the adapter for the event listener and for upload or download progress. Progress is kept by
 * message uuid outside the rows.
 */
package com.talrinex.phone.player.chatroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.talrinex.phone.player.chatroom.viewholder.ChatRoomMsgViewHolderBase;
import com.talrinex.phone.player.chatroom.viewholder.ChatRoomMsgViewHolderFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The chat room message list: one view type per view holder class, the class chosen for each
 * message by ChatRoomMsgViewHolderFactory. Also keeps the transfer progress of attachments.
 */
public class ChatRoomMsgAdapter extends BaseMultiItemFetchLoadAdapter<ChatRoomMessage, ChatRoomMsgAdapter.MsgViewHolder> {

    public interface ViewHolderEventListener {
        /** The failed-send mark was tapped. */
        void onFailedBtnClick(IMMessage message);

        /**
         * Returns whether the long click was consumed; the base holder reports false when no
         * listener is set.
         */
        boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item);
    }

    static class MsgViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row object that inflates and binds the message content; the RecyclerView holder only
         * carries it.
         */
        final ChatRoomMsgViewHolderBase holder;

        MsgViewHolder(View itemView, ChatRoomMsgViewHolderBase holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    /**
     * The list index is the view type, so the order must not change after construction.
     */
    private List<Class<? extends ChatRoomMsgViewHolderBase>> holderClasses;
    /**
     * Keyed by message uuid, so progress survives rows being recycled or recreated.
     */
    private Map<String, Float> progresses = new HashMap<>();
    private ViewHolderEventListener eventListener;
    /** Uuid of the last sent message the other side has read. */
    private String uuid;

    public ChatRoomMsgAdapter(RecyclerView recyclerView, LinkedList<ChatRoomMessage> data) {
        super(recyclerView, data);
        // The LinkedHashSet drops repeated classes but keeps their first order, so each class maps
        // to exactly one index. For example, [Text, Image, Text] becomes [Text, Image].
        holderClasses = new ArrayList<>(new LinkedHashSet<>(ChatRoomMsgViewHolderFactory.getAllViewHolders()));
    }

    @Override
    public int getItemViewType(int position) {
        // With holderClasses [Text, Image, Notice], an image message gives type 1. A class missing
        // from getAllViewHolders gives -1, and holderClasses.get(-1) below then fails inside the
        // try.
        return holderClasses.indexOf(ChatRoomMsgViewHolderFactory.getViewHolderByType(mData.get(position)));
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Some holder classes are package-private, so their constructors need opening.
            Constructor<? extends ChatRoomMsgViewHolderBase> constructor = holderClasses.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class);
            constructor.setAccessible(true);
            ChatRoomMsgViewHolderBase holder = constructor.newInstance(this);
            return new MsgViewHolder(holder.create(parent), holder);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(MsgViewHolder viewHolder, int position) {
        viewHolder.holder.bind(mData.get(position));
    }

    /** Shows another list (all messages, or the teachers' only). */
    public void setMdata(LinkedList<ChatRoomMessage> data) {
        // mData becomes the caller's list object itself, so later clearData and deleteItem calls
        // change that list.
        mData = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the current list in place, so the list passed to setMdata is emptied too.
        mData.clear();
        notifyDataSetChanged();
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void putProgress(IMMessage message, float progress) {
        progresses.put(message.getUuid(), progress);
    }

    public float getProgress(IMMessage message) {
        Float progress = progresses.get(message.getUuid());
        // A message with no recorded progress reads as 0.
        return progress == null ? 0 : progress;
    }

    public void deleteItem(IMMessage message, boolean isRelocateTime) {
        // Matches by uuid and removes only the first match; if nothing matches, the list and views
        // stay unchanged.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUuid().equals(message.getUuid())) {
                mData.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
