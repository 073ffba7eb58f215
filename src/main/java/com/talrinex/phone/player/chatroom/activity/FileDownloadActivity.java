/*
 * start copies the attachment's url, name, size and save path into the intent, and init builds the
 * screen from those extras. The button's label and action depend on whether a file exists at the
 * save path. download fetches the url into that path with OkHttpUtils, shows progress and disables
 * the button until it ends. On success the button is relabelled, so the next tap opens the file.
 */
package com.talrinex.phone.player.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.player.chatroom.file.FileIcons;
import com.talrinex.phone.util.OpenFileUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * A file sent in the chat room: downloads it to the attachment's save path (where the chat shows
 * it as downloaded), then opens it.
 */
public class FileDownloadActivity extends BaseActivity {
    /**
     * Intent extra keys written by start and read back in init and download.
     */
    private static final String URL = "url";
    private static final String NAME = "name";
    private static final String SIZE = "size";
    private static final String SAVE_PATH = "save_path";

    /**
     * Both the existence checks and the download target use this path, so a finished download is
     * what the next tap finds and opens.
     */
    private String mSavePath;
    private Button mBtDownload;
    private ProgressBar mProgressBar;

    public static void start(Context context, IMMessage message) {
        // The message must carry a FileAttachment; any other attachment type makes this cast throw
        // ClassCastException.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra(URL, attachment.getUrl());
        intent.putExtra(NAME, attachment.getDisplayName());
        // The size is a long and is read back with getLongExtra, which defaults to 0 bytes when
        // the extra is absent.
        intent.putExtra(SIZE, attachment.getSize());
        intent.putExtra(SAVE_PATH, attachment.getPathForSave());
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_download;
    }

    @Override
    public void init() {
        String name = getIntent().getStringExtra(NAME);
        mSavePath = getIntent().getStringExtra(SAVE_PATH);
        setTitle(name);
        ((ImageView) findViewById(R.id.iv_file_icon)).setImageResource(FileIcons.smallIcon(name));
        ((TextView) findViewById(R.id.tv_file_name)).setText(name);
        ((TextView) findViewById(R.id.tv_file_size)).setText(FileUtil.formatFileSize(getIntent().getLongExtra(SIZE, 0)));
        mProgressBar = (ProgressBar) findViewById(R.id.pb_download);
        mBtDownload = (Button) findViewById(R.id.bt_download);
        // The label reflects the file's state when the screen opens; the click handler checks
        // again at tap time.
        mBtDownload.setText(AttachmentStore.isFileExist(mSavePath) ? "打开文件" : "下载");
        mBtDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap, so after a download has finished the same button opens the
                // file instead of downloading it again.
                if (AttachmentStore.isFileExist(mSavePath)) {
                    OpenFileUtils.openFile(FileDownloadActivity.this, mSavePath);
                } else {
                    download();
                }
            }
        });
    }

    private void download() {
        File file = new File(mSavePath);
        // FileCallBack writes into the parent directory, so that directory has to exist first.
        // mkdirs returns false when it already exists, which is harmless here.
        file.getParentFile().mkdirs();
        // The button stays disabled while the request runs, so a second tap cannot start a
        // parallel download to the same path. Both onError and onResponse enable it again.
        mBtDownload.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        OkHttpUtils.get().url(getIntent().getStringExtra(URL)).build().execute(new FileCallBack(file.getParent(), file.getName()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The label stays 下载, so the next tap retries the download.
                mBtDownload.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);
                UIUtils.showToast("下载失败");
            }

            @Override
            public void onResponse(File response, int id) {
                mBtDownload.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);
                // The file now exists at mSavePath, so the click handler's check takes the open
                // branch.
                mBtDownload.setText("打开文件");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // The fraction is scaled to a whole percent; for example, 0.375 becomes 37.
                mProgressBar.setProgress((int) (progress * 100));
            }
        });
    }
}
