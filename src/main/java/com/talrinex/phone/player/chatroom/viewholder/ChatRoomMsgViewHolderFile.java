/*
 * Shows a file message as an icon, a file name and a status line. The status line is the size
 * alone, the size with download state, or a progress bar during transfer. Each bind reads the
 * FileAttachment, fills icon and name, then picks the status display from the local path and the
 * message's attach status. Tapping the item opens FileDownloadActivity for the message.
 */
package com.talrinex.phone.player.chatroom.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.talrinex.phone.R;
import com.talrinex.phone.player.chatroom.activity.FileDownloadActivity;
import com.talrinex.phone.player.chatroom.file.FileIcons;

/**
 * 文件消息项ViewHolder
 */

public class ChatRoomMsgViewHolderFile extends ChatRoomMsgViewHolderBase {

    private ImageView fileIcon;
    private TextView fileNameLabel;
    private TextView fileStatusLabel;
    private ProgressBar progressBar;
    /**
     * Assigned on every bind and read by the helper methods, so those helpers must run after
     * bindContentView sets it.
     */
    private FileAttachment msgAttachment;

    public ChatRoomMsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        fileIcon = (ImageView) view.findViewById(R.id.message_item_file_icon_image);
        fileNameLabel = (TextView) view.findViewById(R.id.message_item_file_name_label);
        fileStatusLabel = (TextView) view.findViewById(R.id.message_item_file_status_label);
        progressBar = (ProgressBar) view.findViewById(R.id.message_item_file_transfer_progress_bar);
    }

    @Override
    protected void bindContentView() {
        // The cast relies on lookup routing only FileAttachment messages and their subclasses
        // here.
        msgAttachment = (FileAttachment) message.getAttachment();
        String path = msgAttachment.getPath();
        initDisplay();
        // A non-empty local path shows the size alone. Without one, the attach status decides
        // between a progress bar and a size-plus-state label.
        if (!TextUtils.isEmpty(path)) {
            loadImageView();
        } else {
            AttachStatusEnum attachStatus = message.getAttachStatus();
            switch (attachStatus) {
                case def:
                    updateFileStatusLabel();
                    break;
                case transferring:
                    fileStatusLabel.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The adapter's progress is multiplied by 100 and truncated, so 0.425 becomes
                    // 42 on the bar.
                    int progress = (int) (getMsgAdapter().getProgress(message) * 100);
                    progressBar.setProgress(progress);
                    break;
                // Transferred and failed statuses show the same label as def. Any other status
                // leaves the views as they were.
                case transferred:
                case fail:
                    updateFileStatusLabel();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_right_blue_bg;
    }

    @Override
    protected void onItemClick() {
        FileDownloadActivity.start(context, message);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    // 显示文件大小
    private void loadImageView() {
        String size;

        fileStatusLabel.setVisibility(View.VISIBLE);

        size = FileUtil.formatFileSize(msgAttachment.getSize());
        fileStatusLabel.setText("" + size);
        progressBar.setVisibility(View.GONE);
    }

    // 初始化显示内容
    private void initDisplay() {
        // The icon resource comes from FileIcons, based on the display name.
        int resId = FileIcons.smallIcon(msgAttachment.getDisplayName());
        fileIcon.setImageResource(resId);
        fileNameLabel.setText(msgAttachment.getDisplayName());
    }

    /**
     * Example: a file whose save path exists shows its formatted size, two spaces, then the
     * downloaded string.
     */
    private void updateFileStatusLabel() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        StringBuilder sb = new StringBuilder();
        sb.append(FileUtil.formatFileSize(msgAttachment.getSize()));
        sb.append("  ");

        // Download state is judged by whether a file exists at the attachment's save path, not by
        // the attach status.
        if (AttachmentStore.isFileExist(msgAttachment.getPathForSave())) {
            sb.append(context.getString(R.string.file_transfer_state_downloaded));
        } else {
            sb.append(context.getString(R.string.file_transfer_state_undownload));
        }
        fileStatusLabel.setText(sb.toString());
    }
}
