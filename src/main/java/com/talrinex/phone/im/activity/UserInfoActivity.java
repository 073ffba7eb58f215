/*
 * Shows one IM account's profile card. The account id from the intent extra is displayed at once,
 * while the name and avatar are filled only when the IM SDK returns user info for that account.
 * The chat button opens a one-to-one session with the same account.
 */
package com.talrinex.phone.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.helper.PicassoHelp;

/**
 * An IM user's card (extra "account"): avatar, name and ID, with a button to chat.
 */
public class UserInfoActivity extends BaseActivity {

    private String mAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void init() {
        setTitle("个人资料");
        mAccount = getIntent().getStringExtra("account");
        ((TextView) findViewById(R.id.tv_account)).setText(mAccount);
        // When this returns null, the name and avatar views keep what the layout defines and only
        // the account id is shown.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(mAccount);
        if (userInfo != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(userInfo.getName());
            PicassoHelp.initIconImage(userInfo.getAvatar(), (ImageView) findViewById(R.id.iv_avatar));
        }
        findViewById(R.id.bt_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                P2PMessageActivity.start(UserInfoActivity.this, mAccount, null, null);
            }
        });
    }
}
