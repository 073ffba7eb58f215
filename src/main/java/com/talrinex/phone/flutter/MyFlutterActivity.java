/*
 * Hosts a Flutter page inside a native activity. Callers launch it with a page id and optional
 * FlutterParams. init folds those, plus terminal type, token and debug flag, into a JSON string
 * appended to the page id to form the Flutter initial route. A method channel lets Flutter close
 * the page or open native course, QQ chat and payment screens. A progress dialog covers the time
 * until Flutter draws its first frame.
 */
package com.talrinex.phone.flutter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renlerio.common.config.AppConfig;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.SubmitOrderActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.Utils;

import io.flutter.facade.Flutter;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

public class MyFlutterActivity extends BaseActivity {

    public static final String PAGE_ID = "page_id";
    /**
     * Key for the FlutterParams extra, and also the key under which its JSON is nested in the
     * route parameters.
     */
    public static final String FLUTTER_PARAM = "flutter_param";

    private FlutterView mFlutterView;

    private String mPageId;

    private FlutterParams mFlutterParams;

    private final String TOKEN = "token";
    private final String TERMINLA_TYPE = "terminalType";
    private final String DEBUG = "debug";

    private JSONObject params = new JSONObject();

    /**
     * The Flutter side has to use this same channel name for its calls to reach the handler
     * registered in initChannel.
     */
    private static final String CHANNEL = "flutter_native_channel";

    public static void startFlutterActivity(Activity context,String pageId,FlutterParams flutterParams) {
        Intent intent = new Intent(context,MyFlutterActivity.class);
        intent.putExtra(PAGE_ID,pageId);
        // The extra is put even when flutterParams is null; init then skips the nested parameters.
        intent.putExtra(FLUTTER_PARAM,flutterParams);
        context.startActivity(intent);
    }

    public static void startFlutterActivityForResult(Activity context,String pageId,FlutterParams flutterParams,int requestCode) {
        Intent intent = new Intent(context,MyFlutterActivity.class);
        intent.putExtra(PAGE_ID,pageId);
        if (flutterParams != null) {
            intent.putExtra(FLUTTER_PARAM,flutterParams);
        }
        // The caller's onActivityResult gets this request code, with RESULT_OK when Flutter sends
        // close_flutter.
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_flutter;
    }

    @Override
    public void init() {
        mPageId = getIntent().getStringExtra(PAGE_ID);
        LogUtil.d("### mPageId =" + mPageId);

        // The dialog stays up until the first-frame listener below dismisses it.
        progressDialog.show();

        mFlutterParams = (FlutterParams) getIntent().getSerializableExtra(FLUTTER_PARAM);
        try {
            params.put(TERMINLA_TYPE,"2");
            // The token is included only for a logged-in user.
            if (SPUtils.getIsLogin()) {
                params.put(TOKEN, SPUtils.getToken());
            }
            // The debug value is "0" when AppConfig.isDebug is true and "1" otherwise.
            if (AppConfig.isDebug) {
                params.put(DEBUG,"0");
            } else {
                params.put(DEBUG,"1");
            }

            if (mFlutterParams != null && mFlutterParams.getToParams() != null) {
                params.put(FLUTTER_PARAM,mFlutterParams.getToParams());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With page id "home", no login and release config, the route is
        // home?{"terminalType":"2","debug":"1"}, with the page id and JSON separated by the "?".
        String initialRoute = mPageId + "?" + params.toString();
        // Passing this activity's lifecycle ties the Flutter view to the activity's lifecycle
        // events.
        mFlutterView = Flutter.createView(this, getLifecycle(),initialRoute );
        // The channel is registered as soon as the view exists, before it is attached or has
        // drawn.
        initChannel(mFlutterView);
        FrameLayout layout = findViewById(R.id.flutter_container);

        // On the first frame the container and view are shown and the dialog closed, so the dialog
        // covers the time before Flutter has drawn anything.
        FlutterView.FirstFrameListener firstFrameListener = new FlutterView.FirstFrameListener() {
            @Override
            public void onFirstFrame() {

                layout.setVisibility(View.VISIBLE);
                mFlutterView.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            }
        };
        layout.addView(mFlutterView);

        mFlutterView.addFirstFrameListener(firstFrameListener);
    }

    /**
     * 初始化
     * @param mFlutterView
     */
    private void initChannel(FlutterView mFlutterView) {
        new MethodChannel(mFlutterView, CHANNEL).setMethodCallHandler(
                new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                        // RESULT_OK is set before finish so a caller using
                        // startFlutterActivityForResult sees success.
                        if(methodCall.method.equals("close_flutter")){
                            setResult(RESULT_OK);
                            finish();
                        } else if (methodCall.method.equals("to_course_info")) {
                            String courseId = methodCall.argument("courseId");
                            LogUtil.d("onMethodCall", "#### courseId =" + courseId);
                            // A missing or empty id is ignored and the Flutter page stays in
                            // place.
                            if (!TextUtils.isEmpty(courseId)) {
                                CourseInfoActivity.start(MyFlutterActivity.this, courseId);
                            }
                        } else if (methodCall.method.equals("to_chat_qq")) {
                            String qq = methodCall.argument("qq");
                            LogUtil.d("onMethodCall", "#### qq =" + qq);
                            if (!TextUtils.isEmpty(qq)) {
                                Utils.chatQQ(MyFlutterActivity.this, qq);
                            }
                        } else if (methodCall.method.equals("to_pay_order")) {
                            String orderId = methodCall.argument("orderId");
                            String ordersNumber = methodCall.argument("ordersNumber");
                            // Unlike the other branches, both ids are passed on without an empty
                            // check.
                            SubmitOrderActivity.start(mContext, orderId, ordersNumber, null);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Once init has created the view, back is handed to Flutter's popRoute; the native
        // super.onBackPressed runs only when no view exists.
        if(mFlutterView != null){
            mFlutterView.popRoute();
        }else {
            super.onBackPressed();
        }
    }
}
