/*
 * Writes one key-value setting at a time to the config-write endpoint as a one-entry JSON object,
 * then reports the outcome to the attached PutClassVideoView. putClassVideo builds the key from a
 * course id and a class id. putNode takes the key from the caller and can suppress the failure
 * toast. Both post with terminalType=2 and the stored token in the query string, and both report
 * success through the same view callback. Without an attached view, errors are dropped and success
 * is not reported. In putClassVideo, a non-zero status still shows a toast.
 */
package com.talrinex.phone.core.course.presenter;

import android.content.Context;

import com.renlerio.common.config.Constant;
import com.talrinex.phone.core.course.view.PutClassVideoView;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

public class PutClassVideoPresenter extends BasePresenter {
    /**
     * Holds the attached view cast to its concrete type. It stays null until attachView runs, and
     * every callback checks it before use.
     */
    PutClassVideoView mPutClassVideoView;
    public PutClassVideoPresenter(Context mContext) {
        super(mContext);
    }
    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if a view of another type is attached.
        mPutClassVideoView = (PutClassVideoView) view;
    }
    public void putClassVideo(String courseId, String classId, String videoId){
        // Example: courseId "12" and classId "3" give the key video_12_3.
        String key = "video_"+courseId+"_"+classId;
        String url = Constant.configWrite+"?terminalType=2&token="+SPUtils.getToken();
        // Only double quotes in videoId are escaped with a backslash. With key video_12_3 and
        // videoId abc, the body is an opening brace, a newline, then "video_12_3": "abc"}.
        String jsonBody = "{\n\""+key+"\": \""+videoId.replace("\"","\\\"")+"\"}";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonBody)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mPutClassVideoView != null) {
                            // An UnknownHostException, raised when the host name cannot be
                            // resolved, goes to netError. Every other failure goes to systemError.
                            if (e instanceof UnknownHostException) {
                                mPutClassVideoView.netError();
                            } else {
                                mPutClassVideoView.systemError();
                            }
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonRes = new JSONObject(response);
                            // Success means the status field reads "0", so a missing status counts
                            // as failure.
                            if ("0".equals(jsonRes.optString("status"))) {
                                if (mPutClassVideoView != null) {
                                    mPutClassVideoView.getPutClassVideoSuccess();
                                }
                            } else {
                                String msg = jsonRes.optString("msg");
                                // The server's msg is shown as a toast even when no view is
                                // attached.
                                UIUtils.showToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Sends the same request and uses the same callbacks as putClassVideo, but the caller supplies
     * the whole key. Success is also reported through getPutClassVideoSuccess.
     */
    public void putNode(String node, String Value, final boolean toast){
        String url = Constant.configWrite+"?terminalType=2&token="+SPUtils.getToken();
        String jsonBody = "{\n\""+node+"\": \""+Value.replace("\"","\\\"")+"\"}";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonBody)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mPutClassVideoView != null) {
                            if (e instanceof UnknownHostException) {
                                mPutClassVideoView.netError();
                            } else {
                                mPutClassVideoView.systemError();
                            }
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonRes = new JSONObject(response);
                            if ("0".equals(jsonRes.optString("status"))) {
                                if (mPutClassVideoView != null) {
                                    mPutClassVideoView.getPutClassVideoSuccess();
                                }
                            } else {
                                String msg = jsonRes.optString("msg");
                                // With toast false, a non-zero status is not shown to the user at
                                // all.
                                if(toast)
                                    UIUtils.showToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
