/*
 * Opens a caller-supplied page in an AgentWeb view that fills the bound root layout. start passes
 * the address as an intent extra, and init reads it back and appends native_type=2 plus the saved
 * token as query parameters. Key events and destruction are forwarded to the same AgentWeb
 * instance.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.util.SPUtils;

/**
 * Web live room: plays the live page at the given url (with the token) inside ll_root.
 */
public class ToWebLiveActivity extends BaseActivity {
    /**
     * Extra key shared by start and init; both sides must use this constant.
     */
    private static final String URL = "url";

    @BindView(R.id.ll_root)
    LinearLayout mLinearLayout;

    private AgentWeb mAgentWeb;

    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ToWebLiveActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_to_web_live;
    }

    @Override
    public void init() {
        String url = getIntent().getStringExtra(URL);
        // Picks the separator by whether a query already exists. For example, "a/live" becomes
        // "a/live?native_type=2&token=T", and "a/live?id=5" becomes
        // "a/live?id=5&native_type=2&token=T". start must have supplied a non-null url, because
        // contains is called on it.
        url += (url.contains("?") ? "&" : "?") + "native_type=2&token=" + SPUtils.getToken();
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient())
                .setWebViewClient(new WebViewClient())
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key AgentWeb consumes, such as back with web history, stays in the page; anything else
        // falls through to the activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on init having created mAgentWeb.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
