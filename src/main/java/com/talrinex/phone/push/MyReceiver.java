/*
 * Handles push broadcasts by switching on the intent action and turning custom messages and
 * notifications into PullMessage objects. Both paths fill the message from known bundle keys and
 * from the JSON held in the EXTRA key, stamp it with the account stored in SPUtils, serialize it
 * with Gson, and post it as a sticky GET_PULL_MESSAGE event. A tapped notification instead starts
 * MainActivity, carrying the JSON when an account and a type are present. Any exception raised
 * while handling a broadcast is caught and dropped in onReceive.
 */
package com.talrinex.phone.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.greenDao.PullMessage;
import com.talrinex.phone.manager.ActivityManager;
import com.talrinex.phone.ui.activity.MainActivity;
import com.talrinex.phone.util.SPUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag, used only when a custom message arrives.
     */
    private static final String TAG = "JIGUANG-Example";

    /**
     * Any throw inside the branches below is swallowed. For example, getExtras() returns null for
     * an intent without extras, and the NullPointerException that follows ends the broadcast
     * silently. The registration and connection branches read a value and discard it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // The text dump returned by postCustomMessage is discarded here.
                postCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                // true marks a notification shown in the tray: its data is posted as an event and
                // no screen is opened.
                handleNotification(context, bundle, true);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // false marks a tapped notification, which always leads to MainActivity being
                // started.
                handleNotification(context, bundle, false);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {
            //do nothing
        }

    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }

    // 将通知数据转换为 PullMessage，收到时发送事件，点击时打开主界面
    private void handleNotification(Context context, Bundle bundle, boolean isOngoing) {
        // Fields are set only for keys the bundle actually contains, so any field without a key
        // keeps the PullMessage default.
        PullMessage message = new PullMessage();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                // The id is stored in the bundle as an int, so it is converted here, e.g. 42
                // becomes "42".
                message.setMessageId(String.valueOf(bundle.getInt(key)));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
            } else if (key.equals("cn.jpush.android.ALERT")) {
                message.setContent(bundle.getString(key));
            } else if (key.equals("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")) {
                message.setTitle(bundle.getString(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An absent or empty EXTRA string is skipped by moving on to the next bundle key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }

                // Malformed JSON makes the constructor throw before any field is set, so only the
                // extra-derived fields are lost. Fields taken from plain bundle keys keep their
                // values.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        switch (myKey) {
                            case "sendDateTime":
                                // optLong gives 0 when the key holds nothing numeric.
                                message.setSendDateTime(json.optLong(myKey));
                                break;
                            case "classId":
                                message.setClassId(json.optString(myKey));
                                break;
                            case "courseId":
                                message.setCourseId(json.optString(myKey));
                                break;
                            case "functionPage":
                                message.setFunctionPage(json.optString(myKey));
                                break;
                            case "app_popupFlag":
                                // Only "1" turns the flag on; a number 1 also counts because
                                // optString renders it as "1", while "true" gives false.
                                message.setApp_popupFlag("1".equals(json.optString(myKey)));
                                break;
                            case "type":
                                message.setType(json.optString(myKey));
                                break;
                            case "url":
                                message.setUrl(json.optString(myKey));
                                break;
                            case "strategyType":
                                message.setStrategyType(json.optString(myKey));
                                break;
                        }
                    }
                } catch (JSONException e) {
                }

            }
        }

        // The read flag is "1" for a received notification and "0" for a tapped one.
        message.setRead(isOngoing ? "1" : "0");
        // An account and a non-empty type are both required. Without either, nothing is posted,
        // and a tap still opens MainActivity, just without a payload.
        if (!TextUtils.isEmpty(SPUtils.getAccount()) && !TextUtils.isEmpty(message.getType())){
            message.setUid(SPUtils.getAccount());
            Gson gson = new Gson();
            String json = gson.toJson(message);
            if (isOngoing){
                // A sticky post keeps this as the last event, so subscribers that register later
                // still receive it.
                EventBus.getDefault().postSticky(new MessageEvent(json, EventConstant.GET_PULL_MESSAGE));
            }else {
                ActivityManager.getScreenManager().popAllActivityExceptOne(null);

                Intent intent = new Intent(context, MainActivity.class);
                // The original push extras travel along with the serialized message under
                // "PULLMESSAGE".
                intent.putExtras(bundle);
                intent.putExtra("PULLMESSAGE", json);
                // NEW_TASK is required because a receiver's context is not an Activity. CLEAR_TOP
                // reuses an existing MainActivity instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }else {
            // A received, not tapped, notification that lacks an account or type is dropped
            // without effect.
            if (!isOngoing){
                ActivityManager.getScreenManager().popAllActivityExceptOne(null);
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Returns a text listing of the bundle, or "" when no account is stored. Unlike handleNotification,
     * no type is required before posting.
     */
    private String postCustomMessage(Context context, Bundle bundle) {

        // The builder collects one "\nkey:..., value:..." line per bundle entry and is used only
        // as the return value.
        StringBuilder sb = new StringBuilder();
        PullMessage message = new PullMessage();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.MESSAGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                message.setContent(bundle.getString(key));
            } else if (key.equals("cn.jpush.android.MSG_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                message.setMessageId(bundle.getString(key));
            } else if (key.equals("cn.jpush.android.TITLE")) {
                // The JSON "title" key further down can also set the title. Whichever is handled
                // last wins, and that depends on the order keySet returns keys in.
                message.setTitle(bundle.getString(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        switch (myKey) {
                            case "sendDateTime":
                                message.setSendDateTime(json.optLong(myKey));
                                break;
                            case "classId":
                                message.setClassId(json.optString(myKey));
                                break;
                            case "courseId":
                                message.setCourseId(json.optString(myKey));
                                break;
                            case "functionPage":
                                message.setFunctionPage(json.optString(myKey));
                                break;
                            case "app_popupFlag":
                                message.setApp_popupFlag("1".equals(json.optString(myKey)));
                                break;
                            case "type":
                                message.setType(json.optString(myKey));
                                break;
                            case "url":
                                message.setUrl(json.optString(myKey));
                                break;
                            case "strategyType":
                                message.setStrategyType(json.optString(myKey));
                                break;
                            case "title":
                                message.setTitle(json.optString(myKey));
                                break;

                        }
                        // Each JSON entry is logged under the outer bundle key, e.g.
                        // "\nkey:cn.jpush.android.EXTRA, value: [type - 2]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }

            } else {
                // getString returns null for a value that is not a String, so such entries appear
                // as "value:null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }

        // The dump is built before this check but discarded when no account is stored.
        if (TextUtils.isEmpty(SPUtils.getAccount())){
            return "";
        }

        message.setUid(SPUtils.getAccount());
        // A custom message is always marked read "1", whereas handleNotification marks a tap "0".
        message.setRead("1");
        Gson gson = new Gson();
        String json = gson.toJson(message);
        EventBus.getDefault().postSticky(new MessageEvent(json, EventConstant.GET_PULL_MESSAGE));

        return sb.toString();
    }
}
