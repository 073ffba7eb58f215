/*
 * Shows the signed-in user's phone and QQ numbers and lets the user change them. init creates both
 * presenters and attaches their view callbacks. Every onResume asks ContactPresenter for the
 * profile, and mContactView fills the two rows. The phone row opens BindPhoneActivity. The QQ row
 * opens an input dialog whose confirm sends the number through SaveInfoPresenter, and
 * mSaveInfoView writes the saved value back into tvQq.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrinex.phone.R;
import com.talrinex.phone.api.module.MyInfoNew;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.mine.presenter.ContactPresenter;
import com.talrinex.phone.core.mine.presenter.SaveInfoPresenter;
import com.talrinex.phone.core.mine.view.ContactView;
import com.talrinex.phone.core.mine.view.SaveInfoView;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

public class ContactActivity extends BaseActivity {
    @BindView(R.id.tv_qq)
    public TextView tvQq;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.rl_qq)
    public RelativeLayout rlQq;
    @BindView(R.id.rl_phone)
    public RelativeLayout rlPhone;

    private ContactPresenter mContactPresenter;
    private SaveInfoPresenter mSaveInfoPresenter;

    private AlertDialog.Builder builder;
    /**
     * Replaced on each showDialog call. The dialog's buttons and clickSaveQQ close it through this
     * field.
     */
    private AlertDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public void init() {
        setTitle(getString(R.string.contact_information));
        mContactPresenter = new ContactPresenter(this);
        mContactPresenter.attachView(mContactView);
        mSaveInfoPresenter = new SaveInfoPresenter(this);
        mSaveInfoPresenter.attachView(mSaveInfoView);

    }

    /**
     * Receives the profile requested in onResume. getInfoFailed leaves the rows as they were.
     */
    ContactView mContactView = new ContactView() {
        @Override
        public void getInfoSuccess(MyInfoNew myInfoNew) {
            String phone = myInfoNew.getUserDetail().getPhone();

            // A phone with a dash shows only the part after the first dash: "010-12345678" gives
            // "12345678". Limit -1 keeps trailing empty parts, so split[1] always exists. "010-"
            // yields an empty second part, and the full "010-" is shown instead.
            if (phone.contains("-")) {
                String[] split = phone.split("-", -1);
                String phoneWithoutArea = split[1];
                if (!StringUtil.isEmpty(phoneWithoutArea)) {
                    tvPhone.setText(phoneWithoutArea);
                } else {
                    tvPhone.setText(myInfoNew.getUserDetail().getPhone());
                }
            } else {
                tvPhone.setText(myInfoNew.getUserDetail().getPhone());
            }
            tvQq.setText(myInfoNew.getUserDetail().getQq());
        }

        @Override
        public void getInfoFailed(String message) {

        }
    };
    SaveInfoView mSaveInfoView = new SaveInfoView() {
        @Override
        public void SaveSuccess(String qq) {
            // Called on a successful save; shows the number the presenter passes back rather than
            // re-reading the profile.
            tvQq.setText(qq);
        }

        @Override
        public void SaveFailed(String message) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests the profile each time the screen returns to the front, including after the
        // phone-binding screen.
        mContactPresenter.getMyInfo(SPUtils.getToken());
    }

    @OnClick({R.id.rl_phone, R.id.rl_qq})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                BindPhoneActivity.start(mContext, SPUtils.getToken(), false, false);
                break;
            case R.id.rl_qq:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the nickname input layout, retitles it for QQ and hides its message line. It is not
     * cancelable, so only its two buttons close it. Confirm hides the keyboard, keeps the dialog
     * open with a toast on blank trimmed input, and otherwise hands the field to clickSaveQQ.
     */
    private void showDialog() {
        View inflate = View.inflate(this, R.layout.dialog_input_nick, null);
        final EditText etqq = (EditText) inflate.findViewById(R.id.et_nick);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_dialog_title);
        TextView tvMessage = (TextView) inflate.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_go_faile);
        TextView tvSure = (TextView) inflate.findViewById(R.id.tv_go_sure);

        tvCancel.setTextColor(getResources().getColor(R.color.black_30));
        tvSure.setTextColor(getResources().getColor(R.color.blue3));

        etqq.setHint("请输入正确的QQ号码");
        tvTitle.setText(R.string.add_qq);
        tvMessage.setVisibility(View.GONE);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*隐藏软键盘*/
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etqq.getWindowToken(),
                            0);
                }
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etqq.getWindowToken(),
                            0);
                }
                if (StringUtil.isNull(etqq.getText().toString().trim())) {
                    UIUtils.showToast("请输入正确的QQ号");
                } else {
                    clickSaveQQ(etqq);
                    dialog.cancel();

                }
            }
        });
        // Number input type brings up a digit keyboard for the QQ field.
        etqq.setInputType(InputType.TYPE_CLASS_NUMBER);

        builder = new AlertDialog.Builder(this);
        builder.setView(inflate);

        dialog = builder.create();
        dialog.setCancelable(false);//使除了点击dialog以外的地方无反应，返回也失效
        dialog.show();
    }

    /**
     * Hides the keyboard and trims the text again. It toasts on empty input, and otherwise saves
     * the number with an empty second argument and closes the dialog.
     */
    private void clickSaveQQ(EditText etQQ) {
        hideInput(etQQ);
        String qqstr = etQQ.getText().toString().trim();
        if (StringUtil.isNull(qqstr)) {
            UIUtils.showToast(getString(R.string.input_hint));
        } else {
            mSaveInfoPresenter.saveInfo(qqstr, "");
            dialog.cancel();
        }
    }

    private void hideInput(EditText edNikeName) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edNikeName.getWindowToken(),
                    0);
        }

    }

    /**
     * Opens this screen from any context with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ContactActivity.class);
        context.startActivity(intent);
    }

}
