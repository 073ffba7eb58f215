/*
 * Hosts a web page in an AgentWeb view and links it to native screens, sharing and logout. Callers
 * use a start overload, which passes the URL, title and flags as extras. init then adds an https
 * prefix, native_type and the login token to the URL, and loads it with custom Chrome and WebView
 * clients and a JavaScript bridge object. The WebViewClient records the host of each page as it
 * starts loading, and two bridge methods compare that host with the start URL's host before they
 * act. Login and course screens opened from the page report back through onActivityResult, which
 * reopens the page once the user is logged in.
 */
package com.talrinex.phone.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.ixlelor.core.FqlPaySDK;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.renlerio.common.config.Constant;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.util.ActivityUtils;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * tvNext, iv_back, tvTitle, setTvNext and mContext are not declared here, so they come from
 * BaseActivity.
 */
public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    @BindView(R.id.ll_root_view)
    public LinearLayout llRootView;
    @BindView(R.id.iv_finish)
    public ImageView ivFinish;
    /**
     * Created in init; every click listener, key handler and bridge method reads it, so none of
     * them may run before init.
     */
    private AgentWeb mAgentWeb;
    private String mUrl;
    private String mTitle;
    private boolean mTitleChangeable = true;
    private boolean mGoBack;
    /**
     * Host of the final start URL, set once in init; isTrustedPage compares page hosts against it.
     */
    private String mHomeHost;
    /**
     * Written by onPageStarted on the UI thread and read by bridge methods, which WebView calls on
     * its own background thread; volatile makes the latest host visible there.
     */
    private volatile String mPageHost;

    /**
     * Bound to the main looper so bridge calls can move WebView and activity work onto the UI
     * thread.
     */
    private Handler handler;

    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String TITLE_CHANGEABLE = "title_changeable";
    public static final String GOBACK = "go_Back";

    /**
     * Request code for course detail screens; onActivityResult reloads the page when one of them
     * returns without RESULT_OK and the user is now logged in.
     */
    public static final int COURSE_INFO_CODE_WEBVIEW = 10001;//课程详情code


    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * No TITLE_CHANGEABLE extra is passed, so init uses its default of true and page titles
     * replace the given title.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title, boolean title_changeable) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(TITLE_CHANGEABLE, title_changeable);
        context.startActivity(intent);
    }

    /**
     * Sends no title extra, so init skips setTitle, and the result comes back under request code
     * 1020.
     */
    public static void start(Activity activity, String url, boolean goBack) {
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(GOBACK, goBack);
        activity.startActivityForResult(intent, 1020);
    }

    @Override
    public void init() {
        mUrl = getIntent().getStringExtra(URL);
        mTitle = getIntent().getStringExtra(TITLE);
        // Both boolean extras default to true when the caller did not set them.
        mTitleChangeable = getIntent().getBooleanExtra(TITLE_CHANGEABLE, true);
        mGoBack = getIntent().getBooleanExtra(GOBACK, true);
        if (!StringUtil.isNull(mTitle)) {
            setTitle(mTitle);
        }
        // Only URLs that contain the festival introduce path get the share label; the click
        // listener below is attached in every case.
        if (mUrl.indexOf("school.example/festival/introduce/index") != -1) {
            setTvNext("分享");
        }
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back() moves through the page history; the activity closes only when there is no
                // earlier page.
                if (!mAgentWeb.back()) {
                    finish();
                }
            }
        });
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Puts the token cookie on Constant.authUrl before the first load, so the page's first
        // request can carry it.
        AgentWebConfig.syncCookie(Constant.authUrl, "token=" + SPUtils.getToken());
        if (mUrl.indexOf("http") == -1) {
            mUrl = "https://" + mUrl;
        }
        // With no '?', a logged-in user gets "?native_type=2&token=" plus the token, and a guest
        // gets "?native_type=2". With an existing query, each parameter that is missing is added
        // with '&', and a URL already holding "token" keeps it.
        if (mUrl.indexOf("?") == -1) {
            if (SPUtils.getIsLogin()) {
                mUrl += "?native_type=2&token=" + SPUtils.getToken();
            } else {
                mUrl += "?native_type=2";
            }
        } else {
            if (mUrl.indexOf("native_type") == -1) {
                mUrl += "&native_type=2";
            }
            if (SPUtils.getIsLogin() && mUrl.indexOf("token") == -1) {
                mUrl += "&token=" + SPUtils.getToken();
            }
        }
        // Created before the page loads, so bridge calls from the first page never find a null
        // handler.
        handler = new Handler(Looper.getMainLooper());
        // Taken after the prefix step, so the URL has a scheme and Uri can parse a host from it.
        mHomeHost = Uri.parse(mUrl).getHost();
        // The bridge object becomes window.native_interface in page script, and go() starts the
        // load at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llRootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new MyWebChromeClient())
                .setWebViewClient(new MyWebViewClient())
                .addJavascriptInterface("native_interface", new JSInterface())
                .createAgentWeb()
                .ready()
                .go(mUrl);
        // These settings are applied after go(), on the WebView that AgentWeb has already created.
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        String userAgentString = mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString();
        // Adds WEBTAG to the default user agent, so pages can detect that they run inside this
        // app.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(userAgentString + WEBTAG);
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21; compatibility mode lets some HTTP content
        // load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAgentWeb.getAgentWebSettings().getWebSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Clears the user session in a fixed order, announces LOGOUT, and closes this screen.
     */
    private void succeed() {
        try {
            NIMClient.getService(AuthService.class).logout();
            SPUtils.clear(mContext);
            // Both callbacks are empty, so the rest of the logout goes on whatever the result.
            ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });
            MobclickAgent.onProfileSignOff();
            FqlPaySDK.clearUserData();
            // Posted as sticky, so subscribers that register later still receive the LOGOUT event.
            EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.LOGOUT));
            finish();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        NIMClient.getService(AuthService.class).logout();
        SPUtils.clear(mContext);
        MobclickAgent.onProfileSignOff();
        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.LOGOUT));
        FqlPaySDK.clearUserData();
        finish();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A page title replaces the caption only when titles are changeable and the page title
            // is not empty.
            if (mTitleChangeable && !TextUtils.isEmpty(title)) {
                setTitle(title);
            }
            // The close button appears only once the WebView has history to go back to.
            ivFinish.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            LogUtil.d(TAG, " onReceivedTitle title =" + title);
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
            // 证书错误一律拒绝连接
            handler.cancel();

            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A null URL stores a null host, and isTrustedPage then returns false.
            mPageHost = url == null ? null : Uri.parse(url).getHost();
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first (for example, back through page history); only keys it does
        // not consume reach the default handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView through AgentWeb's lifecycle after the base activity's own
        // teardown.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    /**
     * Starts with a space so it stays a separate token when appended to the user agent.
     */
    private static final String WEBTAG = " tzkt_android";

    /**
     * url is the thumbnail image address and targetUrl is the link being shared; JsCallShare
     * passes pic and url in that order.
     */
    private void showShareDialog(String title, String info, String url, String targetUrl) {

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_share_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(contentView);
        dialog.show();

        final UMWeb umWeb = new UMWeb(targetUrl);
        umWeb.setTitle(title);//标题
        // The thumbnail is set only when an image URL was given; the title and description are set
        // in every case.
        if (!TextUtils.isEmpty(url)) {
            UMImage imgurl = new UMImage(mContext, url);
            umWeb.setThumb(imgurl);  //缩略图
        }
        umWeb.setDescription(info);//描述
        initShare(contentView, dialog, umWeb);


    }

    /**
     * Shares the page on screen now, which may differ from the start URL after navigation, with a
     * fixed thumbnail and description.
     */
    private void showShareDialog() {

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_share_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(contentView);
        dialog.show();

        // getUrl must run on the UI thread; this method is reached only from the tvNext click
        // listener.
        UMWeb web = new UMWeb(mAgentWeb.getWebCreator().getWebView().getUrl());
        web.setTitle(tvTitle.getText().toString());//标题
        UMImage imgurl = new UMImage(mContext, R.mipmap.festival);
        web.setThumb(imgurl);  //缩略图
        web.setDescription("首届示例艺术文化节");//描述
        initShare(contentView, dialog, web);


    }

    /**
     * Connects each platform button in the dialog to a share of umWeb, then shows the dialog as a
     * full-width sheet at the bottom.
     */
    private void initShare(View contentView, final Dialog dialog, final UMWeb umWeb) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button's id matches no case, so a click on it only dismisses the
                // dialog.
                switch (v.getId()) {
                    case R.id.view_share_weixin:

                        new ShareAction(WebViewActivity.this).withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.view_share_weixinfriend:

                        new ShareAction(WebViewActivity.this).withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.view_share_qq:
                        new ShareAction(WebViewActivity.this).withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                                .share();
                        break;


                    case R.id.view_share_xl:

                        new ShareAction(WebViewActivity.this).withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.share_qqzone:
                        new ShareAction(WebViewActivity.this).withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                                .share();
                        break;
                }
                // Runs after every click, so the dialog closes once a share has started or cancel
                // was pressed.
                dialog.dismiss();

            }
        };
        ViewGroup weichat;
        ViewGroup weichatfriend;
        ViewGroup qq;
        ViewGroup xl;
        ViewGroup qqZone;
        TextView btn;
        weichat = contentView.findViewById(R.id.view_share_weixin);
        weichatfriend = contentView.findViewById(R.id.view_share_weixinfriend);
        qq = contentView.findViewById(R.id.view_share_qq);
        xl = contentView.findViewById(R.id.view_share_xl);
        qqZone = contentView.findViewById(R.id.share_qqzone);
        btn = contentView.findViewById(R.id.share_cancel_btn);
        weichat.setOnClickListener(clickListener);
        weichatfriend.setOnClickListener(clickListener);
        qq.setOnClickListener(clickListener);
        qqZone.setOnClickListener(clickListener);
        btn.setOnClickListener(clickListener);
        xl.setOnClickListener(clickListener);

        // Removing the decor padding and setting MATCH_PARENT width makes the sheet span the full
        // screen width.
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    private class JSInterface {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void JsCallShare(String data) {
            LogUtil.d("", "JavascriptInterface JsCallShare");
            try {
                // Keys missing from the data read as null, and any exception, such as bad JSON, is
                // swallowed with no share shown.
                final JSONObject jsonObject = JSONObject.parseObject(data);
                final String title = jsonObject.getString("title");
                final String summary = jsonObject.getString("summary");
                final String pic = jsonObject.getString("pic");
                final String url = jsonObject.getString("url");
                // Posts the dialog to this Handler's thread instead of building it on the calling
                // thread.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    public void run() {
                        showShareDialog(title, summary, pic, url);
                    }
                });

            } catch (Exception e) {

            }


        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void JsCallGoBack(String data) {
            LogUtil.d("", "JavascriptInterface JsCallGoBack");
            // WebView navigation must run on the UI thread, so the back-or-finish logic is posted
            // to the main handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mAgentWeb.back()) {
                        finish();
                    }
                }
            });

        }

        // 登录接口
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void JsCallToLogin(String data) {
            LogUtil.d("", "JavascriptInterface nativeLogin");
            // LoginMainActivity reports back under REQ_CODE_WEBVIEW; onActivityResult reopens this
            // page on success.
            LoginMainActivity.startForResult(WebViewActivity.this, LoginMainActivity.REQ_CODE_WEBVIEW);


        }

        // 登出接口
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void JsCallToLoginOut(String data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("", "JavascriptInterface JsCallToLoginOut");
                    // Runs on the main thread because succeed finishes the activity.
                    succeed();
                }
            });

        }

        // 意见反馈
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void JsCallProblemFeedback(String data) {
            LogUtil.d("", "JavascriptInterface JsCallProblemFeedback");
            FeedBackActivity.start(WebViewActivity.this);


        }

        // 跳转课程详情
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void JsCallToDetail(String data) {
            // Parses courseId and teachingMethod from the page data and opens a course screen that
            // matches the login state.
            org.json.JSONObject jsonObject = null;
            try {
                jsonObject = new org.json.JSONObject(data);
                String teachingMethod = jsonObject.getString("teachingMethod");
                String courseId = jsonObject.getString("courseId");
                if (SPUtils.getIsLogin()) {
                    CourseInfoActivity.start(mContext, courseId);
                } else {
                    // Guests go to PublicCourseInfoActivity for teachingMethod "8010" (extra key
                    // "course_id") and to VideoCourseInfoActivity otherwise (extra key
                    // "coursesId", with CLEAR_TOP); both return under COURSE_INFO_CODE_WEBVIEW.
                    if ("8010".equals(teachingMethod)) {
                        Intent intent = new Intent();
                        intent.setClass(WebViewActivity.this, PublicCourseInfoActivity.class);
                        intent.putExtra("course_id", courseId);
                        startActivityForResult(intent, COURSE_INFO_CODE_WEBVIEW);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(WebViewActivity.this, VideoCourseInfoActivity.class);
                        intent.putExtra("coursesId", courseId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, COURSE_INFO_CODE_WEBVIEW);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        //获取登录信息
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public String getLoginInfo() {
            LogUtil.d("", "JavascriptInterface getLoginInfo");
            // Pages whose host differs from the start URL's host get an empty string instead of
            // the token and device data.
            if (!isTrustedPage()) {
                return "";
            }
            // Starts empty, so a failed put also returns "".
            String ret = "";
            org.json.JSONObject jsonObject = new org.json.JSONObject();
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

            LogUtil.d("", "JavascriptInterface getLoginInfo ret");
            return ret;
        }

        // 跳转路由
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void JsCallAndroidActivity(String data) {
            // Only pages on the start URL's host may start native activities by class name.
            if (!isTrustedPage()) {
                return;
            }
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                String className = jsonObject.getString("className");
                String jsonSet = jsonObject.getString("jsonSet");
                // className and jsonSet come from the page unchanged; any exception, including
                // missing keys, is only printed.
                ActivityUtils.toActivity(WebViewActivity.this, className, jsonSet);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * True only when both hosts are known and equal, ignoring case. For example, a start host
     * "A.example" matches a page host "a.example", but any other host, or a null from a page URL
     * without a host, gives false.
     */
    private boolean isTrustedPage() {
        String pageHost = mPageHost;
        return mHomeHost != null && pageHost != null && mHomeHost.equalsIgnoreCase(pageHost);
    }

    /**
     * Every callback is empty, so share results are not reported back to the page.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Reopens the page so init builds the URL again with the current login token.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == LoginMainActivity.REQ_CODE_WEBVIEW) {
                if (SPUtils.getIsLogin()) {
                    // Uses the original URL extra, not the rewritten mUrl, so init adds a fresh
                    // token instead of keeping the parameters from before.
                    start(this, getIntent().getStringExtra(URL), mTitle);
                    finish();
                }
            }
        } else if (requestCode == COURSE_INFO_CODE_WEBVIEW) {
            if (SPUtils.getIsLogin()) {
                start(WebViewActivity.this, getIntent().getStringExtra(URL), mTitle);
                finish();

            }
        }
    }


}
