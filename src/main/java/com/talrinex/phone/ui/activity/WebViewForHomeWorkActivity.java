/*
 * Hosts a homework web page in an AgentWeb view and connects it to native screens. init builds the
 * final URL from intent extras, syncs the token cookie and records the start host, while the web
 * view client tracks the current page host so that isTrustedPage can gate the bridge calls that
 * return login data or open activities. The page calls "native_interface" methods to preview or
 * download files, open DoAnswerActivity or request a temp save. Answers return through
 * onActivityResult (request 3001) or a SAVA_ANSWER_RECALL event and are pushed back into the page
 * through CallJsHomeworkSubmit. mAnswerJson is shared by JsCallHomeworkReply, which stores it, and
 * onGetAnswer, which fills in its answer.
 */
package com.talrinex.phone.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.renlerio.common.config.Constant;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.HomeWorkAnswerBean;
import com.talrinex.phone.api.module.HomeWorkMaterial;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.homework.presenter.FileManagerPresenter;
import com.talrinex.phone.core.homework.view.FileManagerView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.util.ActivityUtils;
import com.talrinex.phone.util.GsonUtil;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.OpenFileUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FileManagerView so that FileManagerPresenter can report back, chiefly through
 * onDownloadSuccess.
 */
public class WebViewForHomeWorkActivity extends BaseActivity implements FileManagerView {
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String COURSEID = "courseId";
    /**
     * init reads this extra with a default of true, so the two Context overloads of start, which
     * never set it, yield true.
     */
    public static final String GOBACK = "go_Back";
    private static final String TAG = "WebViewActivity";
    /**
     * Appended to the WebView's own user agent string, and the leading space keeps it apart from
     * the existing text.
     */
    private static final String WEBTAG = " tzkt_android";
    @BindView(R.id.ll_root_view)
    public LinearLayout llRootView;
    @BindView(R.id.iv_finish)
    public ImageView ivFinish;
    private AgentWeb mAgentWeb;
    private Handler handler;
    private boolean mGoBack;
    private FileManagerPresenter mFileManagerPresenter;
    /**
     * Raw JSON from the last JsCallHomeworkReply. It stays null until the page calls that method,
     * and until then onGetAnswer ignores recall events.
     */
    private JSONObject mAnswerJson;
    /**
     * Host of the fully built start URL, set once in init and used as the reference by
     * isTrustedPage.
     */
    private String mHomeHost;
    /**
     * Volatile because onPageStarted writes it on the UI thread while JavaScript bridge methods
     * read it on the WebView's bridge thread.
     */
    private volatile String mPageHost;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewForHomeWorkActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title, String courseId) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewForHomeWorkActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(COURSEID, courseId);
        context.startActivity(intent);
    }

    /**
     * The result is delivered to the caller's onActivityResult under request code 1020, not to
     * this class.
     */
    public static void start(Activity activity, String url, boolean goBack) {
        Intent intent = new Intent();
        intent.setClass(activity, WebViewForHomeWorkActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(GOBACK, goBack);
        activity.startActivityForResult(intent, 1020);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    public void init() {
        EventBus.getDefault().register(this);
        mGoBack = getIntent().getBooleanExtra(GOBACK, true);
        String url = getIntent().getStringExtra(URL);
        String title = getIntent().getStringExtra(TITLE);
        String courseId = getIntent().getStringExtra(COURSEID);
        mFileManagerPresenter = new FileManagerPresenter(this);
        mFileManagerPresenter.attachView(this);
        if (!StringUtil.isNull(title))
            setTitle(title);

        if (url.indexOf("http") == -1) {
            url = "https://" + url;
        }


        // The token cookie is set for Constant.authUrl before any page loads, alongside the token
        // added to the query below.
        AgentWebConfig.syncCookie(Constant.authUrl, "token=" + SPUtils.getToken());
        if (url.indexOf("?") == -1) {
            url = url + "?native_type=2" + "&token=" + SPUtils.getToken();
            if (!TextUtils.isEmpty(courseId)) {
                url = url + "&id=" + courseId;
            }
        } else {
            if (url.indexOf("native_type") == -1)
                url = url + "&native_type=2";
            if (url.indexOf("token") == -1)
                url = url + "&token=" + SPUtils.getToken();
            if (!TextUtils.isEmpty(courseId)) {
                url = url + "&id=" + courseId;
            }
        }
        // Bound to the main looper so that bridge methods, which run off the UI thread, can post
        // WebView navigation back to it.
        handler = new Handler(Looper.getMainLooper());
        // Taken after the query is appended, which does not change the host, so it matches what
        // onPageStarted reports for the first page.
        mHomeHost = Uri.parse(url).getHost();


        // AgentWeb creates the WebView inside llRootView, installs both clients and exposes
        // JSInterface to page script as "native_interface", then starts loading url.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llRootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new MyWebChromeClient())
                .setWebViewClient(new MyWebViewClient())
                .addJavascriptInterface("native_interface", new JSInterface())
                .createAgentWeb()
                .ready()
                .go(url);


        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        String userAgent = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(userAgent + WEBTAG);
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default mixed
        // content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            mAgentWeb.getAgentWebSettings().getWebSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // back() returns true when it stepped back in the page history; only when there is
                // no history does the activity close.
                if (mAgentWeb.back()) {

                } else {
                    finish();
                }

            }
        });
        // Closes the screen at once, whatever the page history is.
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.d(TAG, " onReceivedTitle title =" + title);
            if (!TextUtils.isEmpty(title)) {
                // Titles that start with "http", or that equal one fixed sample title, are
                // replaced with a fixed homework title; null or empty titles are passed through
                // unchanged.
                if (title.startsWith("http") || title.equals("示例课堂")) {
                    title = "我的作业";
                }
            }
            WebViewForHomeWorkActivity.this.setTitle(title);

            // The close button shows only when history exists, because then the back arrow
            // navigates within the page instead of closing.
            WebViewForHomeWorkActivity.this.ivFinish.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtil.d(TAG, " onJsAlert message =" + message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with invalid certificates are never loaded
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded as each load starts, so isTrustedPage judges the page now loading; a null
            // URL clears it and makes every trust check fail.
            mPageHost = url == null ? null : Uri.parse(url).getHost();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Methods here are called by page script on the WebView's bridge thread, not the UI thread.
     */
    private class JSInterface {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void nativeLogin() {
            LogUtil.d("", "JavascriptInterface nativeLogin");
            LoginMainActivity.startForResult(WebViewForHomeWorkActivity.this, LoginMainActivity.REQ_CODE_WEBVIEW);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public String getLoginInfo() {
            LogUtil.d("", "JavascriptInterface getLoginInfo");
            // Pages whose host differs from the start host get an empty string instead of the
            // user's nick, icon and token.
            if (!isTrustedPage()) {
                return "";
            }
            JSONObject jsonObject = new JSONObject();
            String ret = "";
            try {
                jsonObject.put("nick", SPUtils.getNick());
                jsonObject.put("icon", SPUtils.getIcon());
                jsonObject.put("token", SPUtils.getToken());
                jsonObject.put("terminalType", "2");
                jsonObject.put("clientVersion", SystemUtil.getVersionName());
                jsonObject.put("imei", NetUtil.getAndroidId());
                ret = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.d("", "JavascriptInterface getLoginInfo done");
            return ret;
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void JsCallDownload(String data) {
            LogUtil.d("", "JavascriptInterface JsCallDownload");
            try {
                JSONObject rootJsonObject = new JSONObject(data);
                JSONArray jsonArray = rootJsonObject.optJSONArray("list");
                // optInt gives 0 when "currentIndex" is missing, so the first entry is used; a
                // missing list or an index past its end returns without action.
                int index = rootJsonObject.optInt("currentIndex");
                if (jsonArray == null || index >= jsonArray.length()) {
                    return;
                }
                JSONObject jsonObject = jsonArray.optJSONObject(index);
                String url = jsonObject.optString("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // The suffix test is case-sensitive, so "a/b.png" opens the whole list in the
                // image viewer at index, while "a/b.PNG" or "a/b.pdf" takes the file branch.
                if (url.endsWith("jpg") || url.endsWith("gif") || url.endsWith("png") || url.endsWith("jpeg") || url.endsWith("bmp")) {
                    ShowImageActivity.start(WebViewForHomeWorkActivity.this, jsonArray.toString(), index);
                } else {
                    //文件
                    String findPath = UIUtils.findFileByUrl(WebViewForHomeWorkActivity.this, url);
                    // A file already found on the device is opened directly; otherwise the
                    // presenter downloads it and onDownloadSuccess opens the path it reports.
                    if (!TextUtils.isEmpty(findPath)) {
                        OpenFileUtils.openFile(WebViewForHomeWorkActivity.this, findPath);
                    } else {
                        mFileManagerPresenter.downloadFile(url);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void JsCallHomeworkReply(String data) {
            LogUtil.d("", "JavascriptInterface JsCallHomeworkReply json =" + data);
            try {
                // data is parsed twice: as a bean handed to DoAnswerActivity, and as raw JSON kept
                // in mAnswerJson for the temp-save path in onGetAnswer.
                HomeWorkAnswerBean bean = GsonUtil.stringToBean(data, HomeWorkAnswerBean.class);
                mAnswerJson = new JSONObject(data);
                Intent intent = new Intent(WebViewForHomeWorkActivity.this, DoAnswerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean_extral", bean);
                intent.putExtras(bundle);
                // Request code 3001 routes the edited answer to the matching branch of
                // onActivityResult.
                startActivityForResult(intent, 3001);
            } catch (Exception e) {

            }

        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void JsCallTempSave(String data) {
            System.out.println("avascriptInterface JsCallTempSave");
            // Posted as sticky so that a subscriber registering later still receives it;
            // onGetAnswer handles the SAVA_ANSWER_RECALL type, and onDestroy clears sticky events.
            EventBus.getDefault().postSticky(new MessageEvent("", EventConstant.SAVA_ANSWER));
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void JsCallGoBack(String data) {
            LogUtil.d("", "JavascriptInterface JsCallGoBack");

            // Posted to the main looper because WebView navigation and finish must run on the UI
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAgentWeb.back()) {

                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void JsCallAndroidActivity(String data) {
            // getString throws when "className" or "jsonSet" is missing, and the catch then logs
            // it and opens nothing.
            if (!isTrustedPage()) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                String className = jsonObject.getString("className");
                String jsonSet = jsonObject.getString("jsonSet");
                ActivityUtils.toActivity(WebViewForHomeWorkActivity.this, className, jsonSet);
            } catch (Exception  e) {
                e.printStackTrace();
            }

        }
    }

    private boolean isTrustedPage() {
        String pageHost = mPageHost;
        return mHomeHost != null && pageHost != null && mHomeHost.equalsIgnoreCase(pageHost);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb consumes the key when it can act on it, such as stepping back in page history;
        // otherwise default handling runs.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread, and events that arrive while the activity is finishing are
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAnswer(MessageEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.type == EventConstant.SAVA_ANSWER_RECALL) {
            System.out.println("SAVA_ANSWER_RECALL");
            if (mAnswerJson != null) {
                try {
                    // The answer key is replaced with the event's message, and the whole stored
                    // object is then sent back to the page.
                    mAnswerJson.put("answer", event.message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String tempSaveStr = mAnswerJson.toString();
                LogUtil.d("submitToJs", "  tempSaveStr =" + tempSaveStr);
                // The JSON text is placed in the call as a JavaScript object literal argument, not
                // as a quoted string.
                mAgentWeb.getUrlLoader().loadUrl("javascript:CallJsHomeworkSubmit(" + tempSaveStr + ")");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // This clears every sticky event on the default bus, including the SAVA_ANSWER event
        // posted by JsCallTempSave.
        EventBus.getDefault().removeAllStickyEvents();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; after a web login succeeds, the page reloads so it
        // can pick up the new login state.
        if (RESULT_OK == resultCode) {
            if (requestCode == LoginMainActivity.REQ_CODE_WEBVIEW) {
                LogUtil.d(TAG, "onActivityResult");
                mAgentWeb.getUrlLoader().reload();
            } else if (requestCode == 3001) {
                try {
                    // The "bean_extral" key matches the one used in JsCallHomeworkReply. Null data
                    // or a missing bean throws into the catch, which shows an error toast instead
                    // of submitting.
                    HomeWorkAnswerBean bean = (HomeWorkAnswerBean) data.getSerializableExtra("bean_extral");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("questionId", bean.getQuestionId());
                    jsonObject.put("answer", bean.getAnswer());
                    jsonObject.put("answerId", bean.getAnswerId());
                    // The materials key is left out when the list is null or empty.
                    if (bean.getMaterials() != null && bean.getMaterials().size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        for (HomeWorkMaterial item :
                                bean.getMaterials()) {
                            JSONObject object = new JSONObject();
                            object.put("type", item.getType());
                            object.put("name", item.getName());
                            object.put("size", item.getSize());
                            object.put("url", item.getUrl());
                            object.put("time", item.getTime());
                            jsonArray.put(object);
                        }
                        jsonObject.put("materials", jsonArray);
                    }
                    String submitToJs = jsonObject.toString();
                    LogUtil.d("submitToJs", "  submitToJs =" + submitToJs);


                    mAgentWeb.getUrlLoader().loadUrl("javascript:CallJsHomeworkSubmit(" + submitToJs + ")");
                } catch (Exception e) {
                    LogUtil.d(TAG, "submitToJs failed: " + e);
                    UIUtils.showSystemErorrToast();
                }

            }
        }


    }

    /**
     * Called by the presenter once the download started in JsCallDownload finishes.
     */
    @Override
    public void onDownloadSuccess(String filePath) {
        openFile(filePath);
    }

    private void openFile(String path) {
        OpenFileUtils.openFile(this, path);
    }

    /**
     * The upload and error callbacks that FileManagerView requires take no action here.
     */
    @Override
    public void onUploadSuccess(List<String> urls) {

    }

    @Override
    public void netError(boolean isLocal) {

    }

    @Override
    public void systemError(boolean isLocal) {

    }

    @Override
    public void getUploadTokenFail() {

    }

}
