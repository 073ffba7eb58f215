/*
 * Hosts an in-app web page for unbinding an account, embedded with AgentWeb inside the bound root
 * layout. start passes the phone number in the intent, and init builds the page URL from it. init
 * then places the login token in a cookie and loads the page. The pause, resume and destroy
 * overrides pass each lifecycle event to AgentWeb before the base activity handles it.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.renlerio.common.config.Constant;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.util.SPUtils;

/**
 * 用户解绑
 */

public class UnBindActivity extends BaseActivity{

    @BindView(R.id.ll_root)
    public LinearLayout mLinearLayout;

    private AgentWeb mAgentWeb;
    @Override
    public void init() {
        setTitle("账号解绑");
        String phone = getIntent().getStringExtra("PHONE");

        // Prefixes the number with the 86 country code; if the PHONE extra is missing, the literal
        // text null ends up in the query string.
        String url = Constant.webUnbind+"user/unBind?phone=86-"+phone;
        // The cookie is synced before go(url), so the first page request already carries app_info
        // with the stored token.
        AgentWebConfig.syncCookie(Constant.webUnbind, "app_info=" + SPUtils.getToken());
        // The web view fills mLinearLayout, which must already be bound when init runs.
        mAgentWeb=AgentWeb.with(this).setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onPause() {
        // The null check covers lifecycle calls that arrive if init never created the web
        // instance.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            // Destroying the web view first lets it release its resources while the activity is
            // still alive.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unbind;
    }

    /**
     * The extra key PHONE must match the key that init reads.
     */
    public static void start(Context context,String phone){
        Intent intent = new Intent();
        intent.putExtra("PHONE",phone);
        intent.setClass(context,UnBindActivity.class);
        context.startActivity(intent);
    }
}
