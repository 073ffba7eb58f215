/*
 * Uses the same status dispatch as EntityCallBack, but over a raw JSONObject that callers read
 * field by field.
 */
package com.talrinex.phone.api.callback;

import com.blankj.utilcode.util.LogUtils;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.UIUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class JsonCallBack extends BaseCallback<JSONObject> {

    @Override
    public JSONObject convertData(ResponseBody body, String url) {
        try {
            String str = body.string();
            LogUtils.d(str);
            JSONObject jsonObject = new JSONObject(str);
            // optString returns "" when status is absent, so such a body is reported and later
            // reaches onOtherStatus with status "".
            if (!"0".equals(jsonObject.optString("status"))) {
                LogManager.reportError(str, url, jsonObject.optString("status"));
            }
            return jsonObject;
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
        return null;
    }

    @Override
    public void onResponse(JSONObject response, int id) {
        try {
            // A null from convertData or from a non-2xx response ends in onError with no call,
            // exception or response.
            if (response == null) {
                onError(null, null, null);
                return;
            }
            String status = response.optString("status");
            switch (status) {
                case "0":
                    onSuccess(response);
                    break;
                case "6101":
                    SystemHelp.logout(UIUtils.getContext());
                    break;
                default:
                    onOtherStatus(status, response);
                    break;
            }
        } catch (Exception e) {
            onError(null, e, response);
        }
    }
}
