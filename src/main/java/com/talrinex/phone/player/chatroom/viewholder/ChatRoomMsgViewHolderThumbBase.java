/*
 * Binds a chat-room row whose content is an image, picking the picture source in a fixed order:
 * the attachment's local thumbnail path, then a thumbnail the subclass derives from the local
 * source file, then the remote URL. Each source is loaded into the same ImageView through Glide.
 * Taps go to the row's item-click handling and long presses to the row's shared long-click
 * listener, and the sender name is set after the image request is made.
 */
package com.talrinex.phone.player.chatroom.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.talrinex.phone.R;

import java.io.File;

/**
 * Rows showing a thumbnail of an image attachment: the local thumbnail, else one made from the
 * local file, else the remote image.
 */
public abstract class ChatRoomMsgViewHolderThumbBase extends ChatRoomMsgViewHolderBase {

    protected ImageView thumbnail;

    public ChatRoomMsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (ImageView) findViewById(R.id.message_item_thumb_thumbnail);
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        thumbnail.setOnLongClickListener(longClickListener);
    }

    @Override
    protected void bindContentView() {
        // The cast expects every message bound here to carry a FileAttachment; any other
        // attachment type throws ClassCastException before anything is shown.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (!TextUtils.isEmpty(attachment.getThumbPath())) {
            Glide.with(context).load(new File(attachment.getThumbPath())).into(thumbnail);
        } else if (!TextUtils.isEmpty(attachment.getPath())) {
            // Only reached when there is no thumbnail path but a local file exists; the subclass's
            // result is wrapped in a File, so it must not be null.
            Glide.with(context).load(new File(thumbFromSourceFile(attachment.getPath()))).into(thumbnail);
        } else {
            Glide.with(context).load(attachment.getUrl()).into(thumbnail);
        }
        setNameTextView();
    }

    /** The thumbnail file to show for a local image. */
    protected abstract String thumbFromSourceFile(String path);
}
