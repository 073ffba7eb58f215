/*
 * Shows one chat picture full screen. start copies the local path and the remote URL of the
 * message's file attachment into the intent. onCreate reads them back and has Glide load the local
 * file when a path is present, else the URL. A tap on the image closes the screen.
 */
package com.talrinex.phone.player.chatroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.talrinex.phone.R;

import java.io.File;

/**
 * A picture sent in the chat room, full screen (the local file if there is one, else the
 * remote image); a tap closes it.
 */
public class WatchMessagePictureActivity extends Activity {
    /**
     * Extra keys shared by start and onCreate; both sides must use the same keys.
     */
    private static final String PATH = "path";
    private static final String URL = "url";

    public static void start(Context context, IMMessage message) {
        // The message must carry a FileAttachment; any other attachment kind fails this cast with
        // a ClassCastException.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(PATH, attachment.getPath());
        intent.putExtra(URL, attachment.getUrl());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_message_picture);
        ImageView imageView = (ImageView) findViewById(R.id.iv_picture);
        String path = getIntent().getStringExtra(PATH);
        // A null or empty path falls through to the URL. This covers a picture whose file was
        // never saved on this device.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(new File(path)).into(imageView);
        } else {
            Glide.with(this).load(getIntent().getStringExtra(URL)).into(imageView);
        }
        // The image fills the screen, so a tap anywhere on it finishes the activity.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
