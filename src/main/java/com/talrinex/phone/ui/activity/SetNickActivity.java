/*
 * Edits the user's nickname on a screen opened for a result. The entered text is checked for
 * non-blank content and handed to SaveInfoPresenter, which answers through mSaveInfoView. On
 * success that listener stores the nick, broadcasts a user-info update and returns the new nick to
 * the caller with RESULT_OK.
 */
package com.talrinex.phone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.mine.presenter.SaveInfoPresenter;
import com.talrinex.phone.core.mine.view.SaveInfoView;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SVProgressHUD;
import com.talrinex.phone.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class SetNickActivity extends BaseActivity {


    @BindView(R.id.tv_ans_title)
    TextView tvAnsTitle;
    @BindView(R.id.tv_ans_put)
    TextView tvAnsPut;

    @BindView(R.id.et_put_nick)
    EditText etPutNick;
    @BindView(R.id.iv_clear_nick)
    ImageView ivClearNick;
    private SaveInfoPresenter mSaveInfoPresenter;

    /**
     * The caller's onActivityResult sees request code 1100; the prefilled nick travels as the
     * "nick" extra.
     */
    public static void start(Activity activity, String Nick) {
        Intent intent = new Intent(activity, SetNickActivity.class);
        intent.putExtra("nick", Nick);
        activity.startActivityForResult(intent, 1100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_nick;
    }

    @Override
    public void init() {
        mSaveInfoPresenter = new SaveInfoPresenter(this);
        // mSaveInfoView is a field initializer, so it is already set when init attaches it.
        mSaveInfoPresenter.attachView(mSaveInfoView);

        String nick = getIntent().getStringExtra("nick");
        etPutNick.setText(nick);
        showOrHideSoftKeyBoard(etPutNick, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_ans_put, R.id.iv_clear_nick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ans_put:
                // Spaces are removed only for this check: "   " becomes "" and is rejected, while
                // " Tom " passes and is saved with its spaces.
                if (TextUtils.isEmpty(String.valueOf(etPutNick.getText()).replace(" ", ""))) {
                    ToastUtils.showShort("请设置你的昵称");
                    return;
                }
                mSaveInfoPresenter.saveInfo("", String.valueOf(etPutNick.getText()));
                showOrHideSoftKeyBoard(etPutNick, false);
                break;
            case R.id.iv_clear_nick:
                // Clearing the text does not save anything; only tv_ans_put triggers a save.
                etPutNick.setText("");
                break;
        }
    }

    SaveInfoView mSaveInfoView = new SaveInfoView() {
        @Override
        public void SaveSuccess(String nick) {
            SPUtils.put(UIUtils.getContext(), "nick", nick);
            SVProgressHUD.showSuccessWithStatus(mContext, "保存成功");
            EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.UPDATE_USER_INFO));

            Intent intent = new Intent();
            intent.putExtra("result_nick", nick);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void SaveFailed(String msg) {
            ToastUtils.showShort("设置昵称失败!");
        }


    };
}
