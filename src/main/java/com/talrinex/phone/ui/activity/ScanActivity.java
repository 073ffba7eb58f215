/*
 * Confirms a scanned-code login. The screen receives the scanned contents through its launching
 * intent, and when the submit button is pressed it posts them, with the stored app token, to the
 * scan-save endpoint. A status of "0" shows a success dialog that cannot be dismissed and whose
 * button closes the screen, and "6101" logs the user out. Any other status, a request failure or a
 * parse error is reported through LogManager and shown to the user as a message.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.renlerio.common.config.Constant;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SVProgressHUD;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ScanActivity extends BaseActivity {
    /**
     * Starts as the extra's key name and is replaced in init by the value passed to start; a
     * launch without that extra leaves it null.
     */
    private String contents =CONTENTS;
    /**
     * The key under which start stores the scanned contents and init reads them back.
     */
    private static final String CONTENTS = "contents";

    @Override
    public void init() {
        setTitle("扫码登录");
        contents = getIntent().getStringExtra(CONTENTS);
    }

    /**
     * Launches the screen; contents becomes the value later posted as "mark".
     */
    public static void start(Context context,String contents) {
        Intent intent = new Intent();
        intent.setClass(context, ScanActivity.class);
        intent.putExtra(CONTENTS,contents);
        context.startActivity(intent);
    }


    /**
     * Wired up by the view binding class, which debounces taps on the submit button.
     */
    @OnClick({R.id.bt_submit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                authLogin(contents);
                break;
        }
    }

    /**
     * Besides the mark, the form carries the stored token and the fixed terminal type "2".
     */
    private void authLogin(String mark) {
        Map<String, String> params = new HashMap<>();
        params.put("appToken", SPUtils.getToken());
        params.put("mark", mark);
        params.put("terminalType", "2");

        OkHttpUtils.post()
                .url(Constant.saveScan)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An unknown host is treated as a lost connection and only produces a
                        // toast; other errors are also reported together with the request params.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showToast("获取数据失败!");
                            LogManager.reportSystemError(params, e, Constant.saveScan);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.optString("status");
                            // On success the dialog cannot be closed with back or an outside tap,
                            // so the only way out is its button, which finishes the activity.
                            if ("0".equals(status)) {
                               new AlertDialog.Builder(ScanActivity.this)
                                       .setMessage("恭喜,授权成功!")
                                       .setCancelable(false)
                                       .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                              finish();
                                           }
                                       }).show();
                            } else if ("6101".equals(status)) {
                                // Status "6101" leads to a logout through SystemHelp instead of an
                                // error message.
                                SystemHelp.logout(mContext);
                            } else {
                                // Any other status is reported with the raw response before the
                                // failure message is shown.
                                LogManager.reportDataError(params, response, Constant.saveScan);
                                SVProgressHUD.showErrorWithStatus(mContext,"授权失败!");
                            }
                        } catch (Exception e) {
                            // Reached when, among other failures, the response is not a JSON
                            // object; the raw response is reported together with the exception.
                            LogManager.reportExceptionError(params, response, e, Constant.saveScan);
                            UIUtils.showToast("授权失败!");
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

}
