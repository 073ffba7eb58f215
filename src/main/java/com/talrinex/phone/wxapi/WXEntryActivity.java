package com.talrinex.phone.wxapi;

import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this back after login (and share), through the share SDK's callback screen; a granted
 * login posts its code as WX_LOGIN_CODE.
 */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new MessageEvent(((SendAuth.Resp) resp).code, EventConstant.WX_LOGIN_CODE));
        }
        super.onResp(resp);
    }
}
