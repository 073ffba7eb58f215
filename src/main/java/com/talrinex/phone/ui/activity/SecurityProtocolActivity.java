/*
 * Shows the agreement web page inside the bound root layout and titles the screen "用户协议". init
 * creates one AgentWeb that loads Constant.webUnbind followed by the fixed agreement path.
 * onKeyDown and onDestroy both reuse that instance, so they rely on init having run first.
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
import com.renlerio.common.config.Constant;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;

/**
 * 用户协议: the agreement web page (h5 "i/agreement") shown inside ll_root.
 */
public class SecurityProtocolActivity extends BaseActivity {

    @BindView(R.id.ll_root)
    LinearLayout mLinearLayout;

    private AgentWeb mAgentWeb;

    /**
     * Uses an explicit intent with no extras, because the page address is fixed in init.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SecurityProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_protocol;
    }

    @Override
    public void init() {
        setTitle("用户协议");
        // mLinearLayout must already be bound when init runs, since the web view is attached to it
        // and fills it in both directions.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient())
                .setWebViewClient(new WebViewClient())
                .createAgentWeb()
                .ready()
                .go(Constant.webUnbind + "i/agreement");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, for example back while the page has history, true stops
        // the activity from acting on it. Otherwise the default handling applies, so back closes
        // the screen.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view through AgentWeb's lifecycle, using the instance that init
        // created.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
