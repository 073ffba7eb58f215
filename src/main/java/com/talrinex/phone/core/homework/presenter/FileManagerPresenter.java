/*
 * Reports every upload and download outcome to the attached FileManagerView. Uploads run as a
 * chain: uploadNext handles the file at index serverPaths.size(), and only the success callback of
 * one upload starts the next, so requests never overlap and results keep their order. The shared
 * serverPaths list is the progress state. The chain stops at the first failure and never reports
 * the paths already uploaded. attachView must be called before any request, because the view field
 * is set only there.
 */
package com.talrinex.phone.core.homework.presenter;

import android.content.Context;

import com.blankj.utilcode.util.EncodeUtils;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.homework.view.FileManagerView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Uploads homework answer files (voice clips, images) one after another through base64Upload (urls
 * already on the server are kept),
 * and downloads homework attachments into the app's "homework" files directory.
 */
public class FileManagerPresenter extends BasePresenter {

    private FileManagerView mFileManagerView;

    public FileManagerPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast requires the view to implement FileManagerView; any other BaseView fails here
        // with ClassCastException.
        mFileManagerView = (FileManagerView) view;
    }

    /**
     * Uploads every local file in order; onUploadSuccess receives the server paths in the same order.
     */
    public void homeWorkUploadFiles(List<String> localPaths) {
        // Presizes the result list. An empty localPaths reports success at once with an empty
        // list, because both sizes are 0.
        uploadNext(localPaths, new ArrayList<String>(localPaths.size()));
    }

    private void uploadNext(final List<String> localPaths, final List<String> serverPaths) {
        // Recursion ends when there is one server path for each local path. For example, with 3
        // inputs, indexes 0, 1 and 2 are processed, and size 3 then triggers success.
        if (serverPaths.size() == localPaths.size()) {
            mFileManagerView.onUploadSuccess(serverPaths);
            return;
        }
        // The next index equals the number of paths gathered so far.
        String path = localPaths.get(serverPaths.size());
        // Materials that came with the answer are already on the server: their url is kept.
        if (path.startsWith("http")) {
            serverPaths.add(path);
            // Remote entries recurse synchronously, so a run of consecutive urls adds one stack
            // frame each.
            uploadNext(localPaths, serverPaths);
            return;
        }
        Map<String, String> map = new HashMap<>();
        try {
            File file = new File(path);
            FileInputStream stream = new FileInputStream(file);
            // The whole file is held in memory and then again as base64 text, which is about 4/3
            // of its size; for example, 300 KB becomes about 400 KB.
            byte[] b = new byte[(int) file.length()];
            stream.read(b);
            stream.close();
            map.put("token", SPUtils.getToken());
            map.put("img", EncodeUtils.base64Encode2String(b));
            // extName is the text after the last dot, e.g. "a/b/voice.amr" gives "amr". With no
            // dot, lastIndexOf returns -1 and the whole path is sent.
            map.put("extName", path.substring(path.lastIndexOf(".") + 1));
        } catch (Exception e) {
            e.printStackTrace();
            // A read or encode error ends the chain here, and no upload request is made for this
            // file.
            mFileManagerView.systemError(true);
            return;
        }
        ApiHelper.upLoadImage(map, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                // Without a data object the chain stops with a system error, and no path is
                // recorded.
                if (data == null) {
                    mFileManagerView.systemError(true);
                    return;
                }
                // The returned path goes in at the same index as its local file, then the next
                // file starts.
                serverPaths.add(data.optString("path"));
                uploadNext(localPaths, serverPaths);
            }

            @Override
            public void onError(Call call, Exception e, JSONObject json) {
                mFileManagerView.systemError(true);
            }

            @Override
            public void onNetworkError() {
                mFileManagerView.netError(true);
            }

            @Override
            public void onOtherStatus(String status, JSONObject json) {
                // A status other than success is reported as getUploadTokenFail rather than as a
                // generic error; like the other failure callbacks, it ends the chain.
                mFileManagerView.getUploadTokenFail();
            }
        });
    }

    /**
     * Saves the file at url as getExternalFilesDir("homework")/<last url segment>.
     */
    public void downloadFile(String url) {
        File dir = mContext.getExternalFilesDir("homework");
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), "homework");
        }
        // Strips any query, then keeps the text after the last slash, e.g. "host/a/b.pdf?x=1"
        // becomes "b.pdf".
        String name = url;
        if (name.contains("?")) {
            name = name.substring(0, name.indexOf("?"));
        }
        name = name.substring(name.lastIndexOf("/") + 1);
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(dir.getAbsolutePath(), name) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Download errors pass false to netError, while upload errors pass true to the
                // same view methods.
                mFileManagerView.netError(false);
            }

            @Override
            public void onResponse(File response, int id) {
                mFileManagerView.onDownloadSuccess(response.getAbsolutePath());
            }

            // Progress is ignored; the view hears only the final result.
            @Override
            public void inProgress(float progress, long total, int id) {
            }
        });
    }
}
