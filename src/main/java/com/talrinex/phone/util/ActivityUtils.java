/*
 * Starts an activity by class name, copying each key of an optional JSON object string onto the
 * intent as a string extra.
 */
package com.talrinex.phone.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONObject;

public class ActivityUtils {
    public static void toActivity(Activity activity, String intenCls, String extra) {
        // An empty class name returns without starting anything.
        if (TextUtils.isEmpty(intenCls)) return;
        Intent intent = new Intent();
        intent.setClassName(activity, intenCls);

        try {
            if (TextUtils.isEmpty(extra)) {
                activity.startActivity(intent);
            } else {
                JSONObject jsonObject = new JSONObject(extra);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    if (value != null) {
                        Log.e("CCC", "json_key:" + key + ",json_value:" + value + ",类型:" + value.getClass().getSimpleName());
                        // Values go in as strings, so {"id":5} arrives as the string "5" and the
                        // receiver must read it as a String extra.
                        intent.putExtra(key, value.toString());
                    }
                }
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            // Bad JSON or a failed start is only printed; nothing opens and the caller is not
            // told.
            e.printStackTrace();
        }

    }
}
