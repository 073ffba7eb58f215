/*
 * Lets the user take or choose a profile photo through PickImageActivity, shown with a 720x720
 * crop. It reads the cropped file, base64-encodes it and uploads it through UpLoadPresenter. A
 * successful upload chains into saveHeadImg, and the progress dialog stays up until that second
 * request finishes. Only then is the icon stored locally and a sticky UPDATE_USER_INFO event
 * posted.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.EncodeUtils;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.mine.presenter.UpLoadPresenter;
import com.talrinex.phone.core.mine.view.UpLoadImageView;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 头像: take or pick a photo, crop it square, upload it (base64Upload) and save the returned path
 * as the user's headImg (editInfoNew). The new icon goes to SPUtils "icon", which the profile
 * screen shows on return.
 */
public class PictureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used to recognise the PickImageActivity result in onActivityResult.
     */
    private static final int REQUEST_PICK = 3001;

    private ImageView mIvPicture;
    private UpLoadPresenter mUpLoadPresenter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PictureActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    public void init() {
        setTitle("头像");
        mIvPicture = (ImageView) findViewById(R.id.iv_picture);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_choose_album).setOnClickListener(this);
        // Shows the stored icon, if there is one, before any new pick.
        if (!StringUtil.isNull(SPUtils.getIcon())) {
            PicassoHelp.initIconImage(SPUtils.getIcon(), mIvPicture);
        }
        mUpLoadPresenter = new UpLoadPresenter(this);
        mUpLoadPresenter.attachView(mUpLoadImageView);
    }

    @Override
    public void onClick(View v) {
        // Any click other than take-photo opens the gallery.
        int from = v.getId() == R.id.tv_take_photo ? PickImageActivity.FROM_CAMERA : PickImageActivity.FROM_LOCAL;
        // Uses the external cache directory, or the internal one when that is unavailable. Each
        // pick overwrites the same avatar.jpg.
        String outPath = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "avatar.jpg").getAbsolutePath();
        // Single selection, crop on, 720 x 720 output.
        PickImageActivity.start(this, REQUEST_PICK, from, outPath, false, 1, false, true, 720, 720);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancels and results without data.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        // "file_path" is the key PickImageActivity puts the path under.
        String path = data.getStringExtra("file_path");
        mIvPicture.setImageBitmap(BitmapFactory.decodeFile(path));
        progressDialog.show();
        try {
            File file = new File(path);
            FileInputStream stream = new FileInputStream(file);
            // Reads the whole file into one array sized by file length before base64 encoding it.
            byte[] b = new byte[(int) file.length()];
            stream.read(b);
            stream.close();
            mUpLoadPresenter.upLoadImage(SPUtils.getToken(), EncodeUtils.base64Encode2String(b), "jpg");
        } catch (Exception e) {
            // Any read failure closes the dialog here, because no upload callback will come.
            progressDialog.dismiss();
            UIUtils.showSystemErorrToast();
        }
    }

    private UpLoadImageView mUpLoadImageView = new UpLoadImageView() {
        @Override
        public void upLoadSuccess(String url) {
            // The dialog stays open, since saving the headImg still has to finish.
            saveHeadImg(url);
        }

        @Override
        public void upLoadFailed() {
            progressDialog.dismiss();
        }
    };

    private void saveHeadImg(final String url) {
        Map<String, String> map = new HashMap<>();
        map.put("imei", NetUtil.getAndroidId());
        map.put("clientVersion", SystemUtil.getVersionName());
        map.put("intranetIp", NetUtil.getHostIp());
        // The server path returned by the upload goes in headImg, along with device id, version
        // name and local IP.
        map.put("headImg", url);
        ApiHelper.saveQQ(map, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                progressDialog.dismiss();
                // The icon is stored locally only after the server accepts the change.
                SPUtils.put(mContext, "icon", url);
                // Posted sticky, so a subscriber that registers after this screen finishes still
                // receives it.
                EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.UPDATE_USER_INFO));
                UIUtils.showToast("头像修改成功");
                finish();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject response) {
                progressDialog.dismiss();
                UIUtils.showSystemErorrToast();
            }

            @Override
            public void onNetworkError() {
                progressDialog.dismiss();
                UIUtils.showNetErorrToast();
            }

            @Override
            public void onOtherStatus(String status, JSONObject response) {
                progressDialog.dismiss();
                // optString gives "" when the response has no msg.
                UIUtils.showToast(response.optString("msg"));
            }
        });
    }
}
