/*
 * Looks up a user by numeric ID, shows the result, and lets the user send a friend request or open
 * that user's profile. A search tries the local user cache first and falls back to an asynchronous
 * server fetch. Both paths set mUser, which the add button and the profile clicks then read. The
 * add button is disabled when the found user is already a friend or is the signed-in account,
 * stored under im_username.
 */
package com.talrinex.phone.im.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SVProgressHUD;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchUserActivity extends BaseActivity {
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.view)
    public ImageView view;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.bt_add)
    public Button btAdd;
    @BindView(R.id.ll_result)
    public LinearLayout llResult;
    /**
     * Last user found by a search; it stays set from an earlier search until a later search
     * replaces it.
     */
    private NimUserInfo mUser;


    @Override
    public void init() {
        etTitle.setHint("请输入同学的ID");
        etTitle.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.iv_search, R.id.bt_add, R.id.tv_name, R.id.view, R.id.ll_result})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                String account = etTitle.getText().toString();
                // IDs of 4 to 10 characters are searched; for example, 5 digits passes and 3
                // digits shows the input error.
                if (account.length() >= 4 && account.length() <= 10) {
                    progressDialog.show();
                    // Cached lookup, answered at once without a network call.
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
                    if (userInfo != null) {
                        progressDialog.dismiss();
                        mUser = userInfo;
                        boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(userInfo.getAccount());
                        llResult.setVisibility(View.VISIBLE);
                        tvName.setText(userInfo.getName());
                        PicassoHelp.initIconImage(userInfo.getAvatar(), this.view);
                        // This branch checks only friendship; the signed-in-account case is
                        // handled right after the branch.
                        btAdd.setEnabled(isFriend ? false : true);
                    } else {//本地查询不到 就拿账号去云信服务器查
                        List<String> accounts = new ArrayList<String>();
                        accounts.add(account);
                        // Server fetch; the result arrives in the callback after this method has
                        // returned.
                        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                                    @Override
                                    public void onSuccess(List<NimUserInfo> users) {
                                        progressDialog.dismiss();
                                        // An empty list means no user has that ID.
                                        if (users.size() == 0) {
                                            SVProgressHUD.showErrorWithStatus(mContext, "该ID没有查询到用户");
                                            llResult.setVisibility(View.INVISIBLE);
                                        } else {
                                            NimUserInfo user = users.get(0);
                                            mUser = user;
                                            boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(users.get(0).getAccount());
                                            llResult.setVisibility(View.VISIBLE);
                                            Picasso.with(mContext).load(user.getAvatar()).placeholder(R.mipmap.morentouxiang).error(R.mipmap.load_error).fit().into(SearchUserActivity.this.view);
                                            tvName.setText(user.getName());
                                            // Disabled for an existing friend or for the signed-in
                                            // account itself.
                                            btAdd.setEnabled(!isFriend && !user.getAccount().equals(SPUtils.get(mContext, "im_username", "")));
                                        }
                                        llResult.setVisibility(users.size() != 0 ? View.VISIBLE : View.INVISIBLE);
                                    }

                                    @Override
                                    public void onFailed(int i) {
                                        progressDialog.dismiss();
                                        llResult.setVisibility(View.INVISIBLE);
                                        MobclickAgent.reportError(mContext, "搜索失败 i=" + i);
                                        SVProgressHUD.showErrorWithStatus(mContext, "搜索失败");
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        progressDialog.dismiss();
                                        llResult.setVisibility(View.INVISIBLE);
                                        MobclickAgent.reportError(mContext, throwable);
                                        SVProgressHUD.showErrorWithStatus(mContext, "搜索失败");
                                    }
                                });

                    }
                    // In the server branch this check runs before the callback, so it sees the
                    // mUser left by the local branch or by an earlier search.
                    if (mUser != null && mUser.getAccount().equals(SPUtils.get(mContext, "im_username", ""))) {
                        btAdd.setEnabled(false);
                    }
                } else {
                    SVProgressHUD.showErrorWithStatus(mContext, "请输入正确的用户ID");
                }
                break;
            case R.id.bt_add:
                VerifyType verifyType = VerifyType.VERIFY_REQUEST; // 发送好友请求
                // Builds the verification text from the stored nick.
                String msg = "我是" + SPUtils.get(mContext, "nick", "") + "," + "请求加您为好友";
                // Reads mUser from a prior search; VERIFY_REQUEST asks the other user to accept
                // rather than adding directly.
                NIMClient.getService(FriendService.class).addFriend(new AddFriendData(mUser.getAccount(), verifyType, msg))
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // Disabled after success so the same request cannot be sent again
                                // from this screen.
                                btAdd.setEnabled(false);
                                SVProgressHUD.showSuccessWithStatus(mContext, "发生请求成功");
                            }

                            @Override
                            public void onFailed(int i) {
                                // The error code i goes to analytics, while the user sees a
                                // generic failure.
                                MobclickAgent.reportError(mContext, "发生请求失败 i=" + i);
                                SVProgressHUD.showErrorWithStatus(mContext, "发生请求失败");
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                MobclickAgent.reportError(mContext, throwable);
                                SVProgressHUD.showErrorWithStatus(mContext, "发生请求失败");
                            }
                        });
                break;
            case R.id.tv_name:
            case R.id.view:
            case R.id.ll_result:
                // Tapping the signed-in account's own result does nothing; any other found user
                // opens UserInfoActivity with the account in the "account" extra.
                if (mUser != null && mUser.getAccount().equals(SPUtils.get(mContext, "im_username", ""))) {
                } else {
                    Intent intent = new Intent(SearchUserActivity.this,
                            UserInfoActivity.class);
                    intent.putExtra("account", mUser.getAccount());
                    this.startActivity(intent);
                }
                break;
        }
    }
}
