/*
 * Hosts the login screen: a two-page tab pager holding the account and phone-code login fragments,
 * plus QQ and WeChat sign-in through UMShareAPI. Third-party sign-in posts the platform token or
 * code, together with device details, to a backend login endpoint. A "0" status stores the token
 * and user info. A "V1010" status opens a phone-binding screen, and that screen's OK result
 * re-enters the success path. LoginSuccessHandler records the login source in mFrom and then
 * either fetches IM info first or goes straight to LoginSuccessHandlerFinal, which marks the user
 * logged in, posts a sticky LOGIN event, sets the push alias and forwards to a requested activity
 * or live room.
 */
package com.talrinex.phone.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.renlerio.common.config.Constant;
import com.renlerio.common.config.Parameter;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.view.tablayout.SizeFlexibleSlidingTabStrip;
import com.renlerio.common.view.tablayout.SlidingTabLayout;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.base.BaseImmersiveActivity;
import com.talrinex.phone.connector.ImLiveLoginProvider;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.CountEnum;
import com.talrinex.phone.ui.fragment.LoginAccountFragment;
import com.talrinex.phone.ui.fragment.LoginPhoneFragment;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.ToLivingUtils;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the IM login listener so that mImLiveLoginProvider's callbacks drive the last step of
 * login; of its callbacks, only the IM-info success and failure ones do anything.
 */
public class LoginMainActivity extends BaseImmersiveActivity implements ImLiveLoginProvider.OnImLiveLoginListener {
    private static final String TAG ="LoginMainActivity" ;
    //跳转到验证手机号时的请求码
    public static final int SET_REQUEST_CODE_PHONE = 100;
    public static final int REQ_CODE_WEBVIEW = 2001;
    /**
     * Results carrying this request code are kept away from UMShareAPI in onActivityResult.
     */
    private static final int REQUESTCODE = 1;
    private DisplayMetrics dm;
    public LoginAccountFragment loginAccountFragment;
    public LoginPhoneFragment loginPhoneFragment;
    @BindView(R.id.tabs_login)
    SlidingTabLayout tabsLogin;
    @BindView(R.id.pager_login)
    ViewPager pagerLogin;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Created once per activity instance; it keeps the two fragments in the activity's public
     * fields and creates each only when first asked for.
     */
    LoginPagerAdapter loginPagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());

    /**
     * CLEAR_TOP removes any activities above an existing login screen in the task, and a context
     * that is not an Activity also needs NEW_TASK for startActivity to work.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The 6101 logout of the network callbacks passes the application context.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Stores the class name to open after login. Only when that name is non-empty is the caller's
     * intent attached, so its extras reach that target; with a null or empty name the intent is
     * dropped and no forwarding happens.
     */
    public static void startAndTo(Context context, String toActivityName, Intent intent) {
        Intent loginIntent = new Intent();
        loginIntent.setClass(context, LoginMainActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!TextUtils.isEmpty(toActivityName)) {
            loginIntent.putExtra(TO_ACTIVITY_KEY, toActivityName);
            //如果启动别的Activity带有参数,登录后参数要传过去
            if (intent != null) {
                loginIntent.putExtra(TO_INTENT_KEY, intent);
            }
        }
        context.startActivity(loginIntent);
    }

    /**
     * Passes the course id so that, after login, LoginSuccessHandlerFinal opens the live room
     * instead of finishing; unlike the other helpers, no CLEAR_TOP flag is set.
     */
    public static void startLive(Activity activity, String courseId) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginMainActivity.class);
        intent.putExtra(TO_ACTIVITY_LIVE, courseId);
        activity.startActivity(intent);
    }

    /**
     * On a completed login, LoginSuccessHandlerFinal calls setResult(RESULT_OK), so the caller's
     * onActivityResult can tell success from a plain back press.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Platform of the most recent shortcutLogin call; when the phone-binding screen returns, it
     * picks login source 3 for QQ or 4 for anything else.
     */
    private SHARE_MEDIA myPlatform;
    private Map<String, String> myData;
    /**
     * Shared by every failure report and cleared before each one is filled, so keys from an
     * earlier report never carry over.
     */
    private HashMap<String, String> umnegReportMap = new HashMap<>();
    private String courseId;

    /**
     * Extra keys shared by the start helpers and init; TO_ACTIVITY_LIVE carries the course id
     * rather than a class name.
     */
    public static String TO_ACTIVITY_KEY = "to_activity_key";
    public static String TO_INTENT_KEY = "to_intent_key";
    public static String TO_ACTIVITY_LIVE = "to_activity_id";
    /**
     * Class name to launch after login, or null when the launching intent asked for no forwarding.
     */
    private String TO_ACTIVITY_NAME;
    private Intent toIntent;

    private ImLiveLoginProvider mImLiveLoginProvider;

    /**
     * Builds the tab pager, reads the forwarding extras and course id, closes the floating window,
     * creates the IM provider with this activity as listener, and registers with EventBus;
     * onDestroy undoes the registration.
     */
    @Override
    public void init() {
        setTabsValue();
        if (getIntent() != null) {
            TO_ACTIVITY_NAME = getIntent().getStringExtra(TO_ACTIVITY_KEY);
            LogUtil.d(TAG, " TO_ACTIVITY_NAME =" + TO_ACTIVITY_NAME);
            toIntent = getIntent().getParcelableExtra(TO_INTENT_KEY);
            if (toIntent != null) {
                LogUtil.d(TAG, " TO_INTENT_KEY is not null");
            }
        }
        courseId = getIntent().getStringExtra(TO_ACTIVITY_LIVE);
        //销毁浮窗
        UIUtils.destroyFloatWindow();
        mImLiveLoginProvider =new ImLiveLoginProvider(false);
        mImLiveLoginProvider.setOnImLiveLoginListener(this);
        // Without this registration onReceiveWXCode would never run, so WeChat sign-in would stop
        // after authorization.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_main;
    }

    //注册页面
    @OnClick(R.id.tv_register)
    public void onNext() {
        CountUtils.addCount(LoginMainActivity.this, CountEnum.C1002);//注册的点击次数
        RegisterActivity.start(mContext);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);    //去掉默认动画

    }

    /**
     * Serves a fixed set of two pages; the order of titles must match the cases in getItem, with
     * index 0 the account page and index 1 the phone-code page.
     */
    private class LoginPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"账号登录", "手机验证码登录"};

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0..1 return null; getCount keeps the pager within that range.
            switch (position) {
                case 0:
                    if (loginAccountFragment == null) {
                        loginAccountFragment = new LoginAccountFragment();
                    }
                    return loginAccountFragment;
                case 1:
                    if (loginPhoneFragment == null) {
                        loginPhoneFragment = new LoginPhoneFragment();
                    }
                    return loginPhoneFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];

        }

        @Override
        public int getCount() {
            // The page count follows the titles array, so adding a title without a matching
            // getItem case would hand the pager a null fragment.
            return titles.length;
        }
    }

    /**
     * Installs the tab strip with its text size and two text colors, gives every tab the same
     * indicator color, and then attaches the adapter and pager to the tabs.
     */
    private void setTabsValue() {
        tabsLogin.setTabStrip(new SizeFlexibleSlidingTabStrip(this, true, UIUtils.px2dip(getResources().getDimension(R.dimen.sp17)), ResourcesCompat.getColor(getResources(), R.color.youhui_hui, null), ResourcesCompat.getColor(getResources(), R.color.get_text, null)));
        // 设置Tab Indicator的颜色
        tabsLogin.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return ResourcesCompat.getColor(getResources(), R.color.cate_blue, null);
            }

        });

        dm = getResources().getDisplayMetrics();
        // With only two pages, this limit keeps both fragments attached while the user switches
        // tabs.
        pagerLogin.setOffscreenPageLimit(2);
        pagerLogin.setAdapter(loginPagerAdapter);
        pagerLogin.setCurrentItem(0);
        tabsLogin.setViewPager(pagerLogin);
    }

    //关闭界面
    @OnClick(R.id.iv_back)
    public void onBackCLick() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only a focused view supplies a window token to hide the keyboard from; with nothing
        // focused, the keyboard is left alone.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }

    //微信登陆
    public void onWeixinClick() {
        CountUtils.addCount(LoginMainActivity.this, CountEnum.C1003);//点击了第三方登录
        CountUtils.addCount(LoginMainActivity.this, CountEnum.C1006);//点击了微信登录

        UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    //QQ登陆
    public void onQQClick() {
        CountUtils.addCount(LoginMainActivity.this, CountEnum.C1003);//点击了第三方登录
        CountUtils.addCount(LoginMainActivity.this, CountEnum.C1005);//点击了QQ登录

        UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
    }

    /**
     * Shared by both platforms. On success with QQ it starts shortcutLogin with the access token;
     * WeChat success does nothing here. Null data and errors show the install hint from
     * showFailedToast or a generic failure toast, while a cancel always shows the generic toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            myData = data;
            if (myData != null) {
                if (platform == SHARE_MEDIA.QQ) {
                    shortcutLogin(myData.get("accessToken"), SHARE_MEDIA.QQ, false);

                    // Drops the QQ authorization once the login request has been started;
                    // shortcutLogin already holds the token in its params.
                    UMShareAPI.get(mContext).deleteOauth(LoginMainActivity.this, SHARE_MEDIA.QQ, null);//删除授权
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    //微信登录由 onReceiveWXCode 处理
                }
            } else {
                if (!showFailedToast(platform)) {
                    UIUtils.showToast("授权失败,请稍后重试");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            progressDialog.dismiss();
            if (!showFailedToast(platform)) {
                UIUtils.showToast("授权失败,请稍后重试");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            UIUtils.showToast("授权失败,请稍后重试");
            progressDialog.dismiss();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    //未安装客户端时提示安装, 已提示返回true
    private boolean showFailedToast(SHARE_MEDIA platform) {
        // Returns false for a null or other platform or when the client is installed, so the
        // caller falls back to the generic toast; for example, QQ with no QQ client shows the
        // install hint and returns true.
        if (platform == null) {
            return false;
        }
        if (platform == SHARE_MEDIA.QQ) {
            if (!Utils.isQQClientAvailable(LoginMainActivity.this)) {
                UIUtils.showToast("请先安装qq");
                return true;
            }
        }else if (platform == SHARE_MEDIA.WEIXIN) {
            if (!Utils.isWeixinAvilible(LoginMainActivity.this)) {
                UIUtils.showToast("请先安装微信");
                return true;
            }
        }
        return false;
    }

    /**
     * An OK result from the phone-binding screen completes a third-party login as source 3 for QQ
     * or 4 otherwise. Other results that carry data, except REQUESTCODE and the area-picker code,
     * are passed to UMShareAPI so the platform SDK receives its authorization result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SET_REQUEST_CODE_PHONE == requestCode&&resultCode == Activity.RESULT_OK) {
                LoginSuccessHandler(myPlatform==SHARE_MEDIA.QQ?3:4);
        } else if (data != null && requestCode != REQUESTCODE && requestCode != Parameter.AREA_REQUEST_CODE) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

    }

    //第三方登录接口
    private void shortcutLogin(String access_token, final SHARE_MEDIA platform, boolean isCache) {
        // Posts client version, device id, local IP and the token to the platform's login URL,
        // using the account headers. The token is sent as accessToken for QQ and as code for
        // WeChat; an empty token is only logged, and the request goes out without it.
        progressDialog.show();
        this.myPlatform = platform;
        final Map<String, String> params = new HashMap<String, String>(16);
        String ip = NetUtil.getHostIp();
        String imei = NetUtil.getAndroidId();
        params.put("clientVersion", SystemUtil.getVersionName());
        params.put("imei", imei);
        params.put("intranetIp", ip);
        try {
            if (platform == SHARE_MEDIA.QQ) {
                if (!TextUtils.isEmpty(access_token)) {
                    params.put("accessToken", access_token);
                }else {
                    LogUtil.e("qq shortcutLogin  accessToken is null");
                }

            } else if (platform == SHARE_MEDIA.WEIXIN) {
                if (!TextUtils.isEmpty(access_token)) {
                    params.put("code", access_token);
                }else {
                    LogUtil.e("WEIXIN shortcutLogin  code is null");
                }
            }
        } catch (Exception e) {
            LogManager.reportError(params,e,"获取第三方登录数据异常");
        }

        // getUrl yields an empty string for any platform other than QQ or WeChat, which ends the
        // call here with a toast.
        final String url = getUrl(platform);
        if (StringUtil.isNull(url)) {
            UIUtils.showToast("第三方登录授权失败,请重试");
            return;
        }
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(url);
        builder
                .params(params)
                .headers(ApiBase.getAccountHeader())
                .build().execute(new StringCallback() {
            // An UnknownHostException is treated as having no network and gets its own toast; any
            // other failure is reported with the params and URL. In both cases a failure count
            // goes to the QQ counter or the WeChat counter.
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                //网络异常
                if (e instanceof UnknownHostException) {
                    UIUtils.showNetErorrToast();
                } else {
                    UIUtils.showSystemErorrToast();
                    //上报系统错误
                    LogManager.reportSystemError(params, e, url);
                }

                umnegReportMap.clear();
                umnegReportMap.put("status", "失败");
                umnegReportMap.put("msg", "网络异常");
                if (platform == SHARE_MEDIA.QQ) {
                    CountUtils.addAppCount(mContext, AppCountEnum.C10082, umnegReportMap);
                } else {
                    CountUtils.addAppCount(mContext, AppCountEnum.C10081, umnegReportMap);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Clears all stored preferences before reading the reply, so earlier login data is
                // gone whatever the status turns out to be.
                phone = null;
                SPUtils.clear(UIUtils.getContext());//清除数据

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // Status "0" is success: it stores the token and, when a user object is
                    // present, the nickname and avatar, then continues through LoginSuccessHandler
                    // with source 3 for QQ or 4 otherwise.
                    if ("0".equals(status)) {
                        if (platform == SHARE_MEDIA.QQ) {
                            CountUtils.addAppCount(mContext, AppCountEnum.C10082, "status", "成功");
                        } else {
                            CountUtils.addAppCount(mContext, AppCountEnum.C10081, "status", "成功");
                        }

                        String token = jsonObject.optJSONObject("data").optString("token");
                        SPUtils.put(UIUtils.getContext(), "token", token);
                        JSONObject userJsonObject = jsonObject.optJSONObject("data").optJSONObject("user");
                        if (userJsonObject != null) {
                            SPUtils.put(UIUtils.getContext(), "nick", userJsonObject.optString("nickname"));
                            SPUtils.put(UIUtils.getContext(), "icon", userJsonObject.optString("headImg"));
                        }
                        LoginSuccessHandler(myPlatform==SHARE_MEDIA.QQ?3:4);
                    } else if ("V1010".equals(status)) {//跳转绑定手机号界面
                        progressDialog.dismiss();
                        String type = jsonObject.optString("msg");
                        if (TextUtils.isEmpty(type)){
                            LogUtil.e("shortcutLogin ticket is null");
                            UIUtils.showToast("获取用户信息失败");
                        }else {
                            Intent intent = new Intent(LoginMainActivity.this, BindPhoneShotCutActivity.class);
                            intent.putExtra("ticket",type);
                            intent.putExtra("is_wx",platform != SHARE_MEDIA.QQ);
                            startActivityForResult(intent,SET_REQUEST_CODE_PHONE);
                        }
                    } else {
                        progressDialog.dismiss();
                        LogManager.reportDataError(params, response, url);
                        UIUtils.showToast(jsonObject.optString("msg"));

                        umnegReportMap.clear();
                        umnegReportMap.put("status", "失败");
                        umnegReportMap.put("msg", jsonObject.optString("msg"));
                        if (platform == SHARE_MEDIA.QQ) {
                            CountUtils.addAppCount(mContext, AppCountEnum.C10082, umnegReportMap);
                        } else {
                            CountUtils.addAppCount(mContext, AppCountEnum.C10081, umnegReportMap);
                        }
                    }
                } catch (Exception e) {
                    // A reply that fails to parse ends here, showing and counting the JSON error
                    // text as the failure message.
                    progressDialog.dismiss();
                    LogManager.reportExceptionError(params, response, e, url);
                    UIUtils.showToast(UIUtils.getResourcesString(R.string.error_json));
                    umnegReportMap.clear();
                    umnegReportMap.put("status", "失败");
                    umnegReportMap.put("msg", UIUtils.getResourcesString(R.string.error_json));
                    if (platform == SHARE_MEDIA.QQ) {
                        CountUtils.addAppCount(mContext, AppCountEnum.C10082, umnegReportMap);
                    } else {
                        CountUtils.addAppCount(mContext, AppCountEnum.C10081, umnegReportMap);
                    }
                }
            }
        });

    }

    private String getUrl(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QQ) {
            return Constant.qqLogin;
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            return Constant.wechatLogin;
        }
        return "";
    }


    private String phone;//手机号

    /**
     * Last step of every login path. It sets is_login and RESULT_OK, then opens the requested
     * activity by class name, reusing the caller's intent when one was passed. After that it posts
     * a sticky LOGIN event and counts the success by mFrom. Finally it sets the push alias and
     * either opens the live room for courseId or finishes.
     */
    public void LoginSuccessHandlerFinal() {
        SPUtils.setBoolean(UIUtils.getContext(), "is_login", true);
        setResult(RESULT_OK);
        if (!TextUtils.isEmpty(TO_ACTIVITY_NAME)) {
            try {
                if (toIntent != null) {
                    toIntent.setClassName(this, TO_ACTIVITY_NAME);
                    startActivity(toIntent);
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(this, TO_ACTIVITY_NAME);
                    startActivity(intent);
                }
            } catch (Exception e) {
                // A class name that cannot be started is only logged, and the login still
                // completes.
                LogUtil.e(TAG, "activity not find");
            }

        }
        //通知登录成功
        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.LOGIN));
        progressDialog.dismiss();
        // This class itself only passes 3 or 4; cases 1 and 2 are counted when other callers of
        // LoginSuccessHandler supply them.
        switch (mFrom) {
            case 1:
                CountUtils.addAppCount(mContext, AppCountEnum.C10076, "status", "成功");
                break;
            case 2:
                CountUtils.addAppCount(mContext, AppCountEnum.C10079, "status", "成功");
                break;
            case 3://快捷登录 qq
                CountUtils.addAppCount(mContext, AppCountEnum.C10082, "status", "成功");
                break;
            case 4://快捷登录 微信
                CountUtils.addAppCount(mContext, AppCountEnum.C10081, "status", "成功");
                break;
            default:
                break;
        }
        //设置推送别名
        initAlias();
        //跳转到直播间
        if (!TextUtils.isEmpty(courseId)) {
            // With a course id the live room is opened, and this activity is not finished here.
            new ToLivingUtils(this).toLivingRoom(courseId,"");
        } else {
            finish();
        }
    }

    /**
     * Prefixes the account with dev_ or test_ when Constant.webUnbind contains that text. dev is
     * checked first, so text containing both words gets dev_. The 0 argument is the JPush call's
     * sequence number.
     */
    private void initAlias() {
        if (Constant.webUnbind.contains("dev")) {
            JPushInterface.setAlias(mContext,0,"dev_"+SPUtils.getAccount());
        } else if (Constant.webUnbind.contains("test")) {
            JPushInterface.setAlias(mContext,0,"test_"+SPUtils.getAccount());
        } else  {
            JPushInterface.setAlias(mContext,0,SPUtils.getAccount());
        }
    }

    private int mFrom;//登录方式, 3:qq 4:微信

    /**
     * mFrom is set on both branches so that LoginSuccessHandlerFinal can count the source. If
     * Constant.webUnbind contains neither "pre" nor "dev", IM info is fetched first and completion
     * continues in onGetImInfoSuccess or stops in onGetImInfoFail. Otherwise, for example with
     * text containing "dev", it completes at once.
     */
    public void LoginSuccessHandler(int from) {
        if (!Constant.webUnbind.contains("pre")&&!Constant.webUnbind.contains("dev")){
            this.mFrom = from;
            mImLiveLoginProvider.getImInfo(this,false);
        }else {
            this.mFrom = from;
            LoginSuccessHandlerFinal();
        }
    }

    @Override
    public void onLoginImSuccess() {

    }

    @Override
    public void onLoginImFail(int reason) {

    }

    @Override
    public void onGetImInfoSuccess() {
        // The IM-info step succeeded, so the login is completed.
        LoginSuccessHandlerFinal();
    }

    @Override
    public void onGetSignSuccess(String sign) {

    }

    @Override
    public void onGetImInfoFail(String code, String errMsg) {
        // LoginSuccessHandlerFinal is never reached on this path, so is_login is not set and the
        // screen stays open with the returned message.
        progressDialog.dismiss();
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void onGetSignFail() {

    }

    /**
     * Every MessageEvent reaches both subscribers; only WX_LOGIN_CODE is handled here, and its
     * message is the code that is posted to the WeChat login endpoint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWXCode(MessageEvent event) {
        if (event.type == EventConstant.WX_LOGIN_CODE) {
            String code = event.message;
            LogUtil.d("WX_LOGIN_CODE code received");
            shortcutLogin(code, SHARE_MEDIA.WEIXIN, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(MessageEvent event) {
        // Lets other screens close the login page by posting LOGINCLOSE; the isFinishing check
        // skips a second finish.
        if (event.type == EventConstant.LOGINCLOSE) {
            if (!isFinishing()) {
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Balances the registration in init, then drops every sticky event, including the LOGIN
        // one posted on success, and releases the SMS code listener.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        Utils.releaseSmsCodeListener();
        super.onDestroy();
    }
}
