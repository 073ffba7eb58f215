// Stand-in for Umeng share SDK com.umeng.socialize (not served): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Third-party sign-in of one test account: getPlatformInfo completes with the user data whose
 * uid, openid, unionid and accessToken are the system property social.test.uid (default
 * "social-test-1"). For WeChat it then does WeChat's part: it opens the app's wxapi.WXEntryActivity with
 * that id as the granted code.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String uid = System.getProperty("social.test.uid", "social-test-1");
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", uid);
        data.put("accessToken", uid);
        data.put("name", "Social Tester");
        data.put("iconurl", "");
        data.put("gender", "男");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 0, data);
                if (platform == SHARE_MEDIA.WEIXIN) {
                    activity.startActivity(new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXEntryActivity")
                            .putExtra(WXCallbackActivity.CODE, uid));
                }
            }
        });
    }

    /** Nothing is kept between sign-ins, so there is no authorisation to delete. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
