/*
 * Collects string key-value pairs into a JSON object that travels as a Serializable Intent extra
 * to MyFlutterActivity, where it is nested into the Flutter route parameters.
 */
package com.talrinex.phone.flutter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class FlutterParams implements Serializable {

    private JSONObject toParams;

    public void addParam(String key,String value) {
        // The object is created only on the first addParam, so getToParams returns null until a
        // parameter is added or set.
        if (toParams == null) {
            toParams = new JSONObject();
        }
        try {
            toParams.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getToParams() {
        return toParams;
    }

    public void setToParams(JSONObject toParams) {
        this.toParams = toParams;
    }
}
