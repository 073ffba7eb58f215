/*
 * Tears down the signed-in session. Both methods close the float window, log out of the IM
 * service, wipe shared preferences, sign off analytics, clear FqlPaySDK user data, post a sticky
 * LOGOUT event and finish every activity except MainActivity. logout also removes the push alias,
 * shows the lost-login hint and opens the login screen. txLogout handles an account signed in
 * elsewhere: it shows a fixed notice and swallows any exception.
 */
package com.talrinex.phone.helper;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.ixlelor.core.FqlPaySDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.manager.HintManager;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.manager.ActivityManager;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.MainActivity;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销
 */

public class SystemHelp {
    public static void logout(Context context) {
        UIUtils.destroyFloatWindow();
        //注销云信
        NIMClient.getService(AuthService.class).logout();
        // 清空缓存
        SPUtils.clear(UIUtils.getContext());

        //友盟统计
        MobclickAgent.onProfileSignOff();
        // Sticky, so screens that register with EventBus after this post still receive the LOGOUT
        // event.
        EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.LOGOUT));
        MyToast.showLong(context, HintManager.LOSE_LOGIN);
        // MainActivity is kept; every other tracked activity is finished before the login screen
        // is opened.
        ActivityManager.getScreenManager().popAllActivityExceptOne(MainActivity.class);
        // 0 is the request sequence number that JPush passes back in its alias callback.
        JPushInterface.deleteAlias(context, 0);
        //注销分期乐
        FqlPaySDK.clearUserData();
        LoginMainActivity.start(context);
    }

    //封装顶替注销
    public static void txLogout(final Context context) {
        // An exception in any step silently ends the remaining steps, including the toast.
        try {
            UIUtils.destroyFloatWindow();
            //注销云信
            NIMClient.getService(AuthService.class).logout();
            // 清空缓存
            SPUtils.clear(UIUtils.getContext());
            //友盟统计
            MobclickAgent.onProfileSignOff();
            //注销分期乐
            FqlPaySDK.clearUserData();
            EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.LOGOUT));
            ActivityManager.getScreenManager().popAllActivityExceptOne(MainActivity.class);
            MyToast.show(LiveApplication.getApplication(), "你的账号在其他地方登录!");

        } catch (Exception e) {
        }
    }
}
