/*
 * Receives WeChat's pay callback intents and hands each to the SDK's IWXAPI, which calls back
 * onReq or onResp on this screen. A successful pay response posts an empty MessageEvent tagged
 * WX_PLAY_END on the default EventBus, and any response closes the screen. The api is built once
 * in onCreate and reused for intents that arrive later through onNewIntent.
 */
package com.talrinex.phone.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this back with the pay result; a successful payment is posted as WX_PLAY_END.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent later returns the intent handled here rather
        // than the one that created the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses with ERR_OK post the event; a failed or cancelled payment still
        // closes the screen below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new MessageEvent("", EventConstant.WX_PLAY_END));
        }
        finish();
    }
}
