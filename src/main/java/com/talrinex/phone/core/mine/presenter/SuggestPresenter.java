/*
 * Sends feedback text, with an optional image reference, to the server and reports the result to a
 * SuggestView. suggest fixes the title as "android app" and terminalType as "2" alongside the
 * given content and token. The image is added only when StringUtil.isNull returns false for it.
 * Any response reaching onSuccess counts as success. Errors and statuses other than "6101" show a
 * system-error toast and call suggestFailed.
 */
package com.talrinex.phone.core.mine.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.core.mine.view.SuggestView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.mvp.BasePresenter;
import com.talrinex.phone.mvp.BaseView;
import com.talrinex.phone.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class SuggestPresenter extends BasePresenter {
    private SuggestView mSuggestView;

    public SuggestPresenter(Context context) {
        super(context);
    }

    public void attachView(BaseView view) {
        super.attachView(view);
        mSuggestView = (SuggestView) view;
    }

    public void suggest(String token, String content, String image) {

        Map<String, String> map = new HashMap<>(16);
        map.put("content", content);
        map.put("title", "android app");
        map.put("token", token);
        map.put("terminalType", "2");
        if (!StringUtil.isNull(image)) {
            map.put("image", image);
        }
        ApiHelper.suggest(map, new JsonCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                // No status is checked here; whatever the callback delivers to onSuccess triggers
                // suggestSuccess.
                mSuggestView.suggestSuccess();
            }

            @Override
            public void onError(Call call, Exception e, JSONObject json) {
                ToastUtils.showShort(R.string.error_system);
                mSuggestView.suggestFailed();
            }

            @Override
            public void onNetworkError() {
                // A network failure only shows a toast, and neither suggestSuccess nor
                // suggestFailed runs.
                ToastUtils.showShort(R.string.error_network);
            }

            @Override
            public void onOtherStatus(String status, JSONObject json) {
                // "6101" logs out with no view callback.
                if ("6101".equals(status)) {
                    SystemHelp.logout(mContext);
                } else {
                    mSuggestView.suggestFailed();
                    ToastUtils.showShort(R.string.error_system);
                }
            }
        });
    }
}
