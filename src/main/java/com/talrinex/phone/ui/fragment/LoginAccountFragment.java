/*
 * Runs the account-and-password login screen. The two input fields check their own length rules
 * and report through isConform, which switches the login button's background. onLoginClick repeats
 * those checks, then passes the account, password, image code and code id to
 * LoginAccountPresenter. The presenter answers through loginView: success stores the token and
 * profile and hands control to LoginMainActivity. Failure codes V1027 and V1028 reveal the image
 * code view, and LoginProvider fetches a fresh image whose id goes with the next attempt.
 */
package com.talrinex.phone.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrinex.phone.R;
import com.talrinex.phone.api.module.AccountUser;
import com.talrinex.phone.api.module.AccountUserNew;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.connector.LoginProvider;
import com.talrinex.phone.core.account.presenter.LoginAccountPresenter;
import com.talrinex.phone.core.account.view.LoginView;
import com.talrinex.phone.customview.EditEnum;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.ImgCodeView2;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.activity.ForgetPassActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;

/**
 * 登录包含密码输入
 */
public class LoginAccountFragment extends BaseFragment implements ExpandEdittext2.InputConformListener {


    private static final String DATA = "data";
    @BindView(R.id.edit_account)
    public ExpandEdittext2 editAccount;

    @BindView(R.id.edit_password)
    public ExpandEdittext2 editPassword;


    @BindView(R.id.btn_login)
    public Button btnLogin;

    @BindView(R.id.img_code_view)
    public ImgCodeView2 mImgCodeView;

    /**
     * Fetches image codes. It is shared with mImgCodeView in onViewCreated and answers through the
     * listener set in initListener.
     */
    LoginProvider loginProvider = new LoginProvider();
    /**
     * Id of the image code now shown. It stays null until an image loads, and it is sent with
     * every login attempt.
     */
    private String mUniqueId;

    public LoginAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public int getlayoutId() {
        return R.layout.fragment_login_account;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editAccount.setInputModule(EditEnum.ACCOUNT);
        editAccount.setHint("请输入手机号或账号");

        // Prefills the account saved under "user_acount".
        if (!TextUtils.isEmpty(SPUtils.getString("user_acount"))) {
            editAccount.setText(SPUtils.getString("user_acount"));
        }

        editPassword.setInputModule(EditEnum.ACCOUNT_PASSWORD);
        editPassword.setHint("请输入密码");

        // Both fields report to isConform, so the button updates whichever field changes.
        editPassword.setInputConformListener(this);
        editAccount.setInputConformListener(this);

        // The presenter is attached to loginView here, before any click can start a login. The
        // image code view starts hidden and appears only when a failure code asks for it.
        initListener();
        loginAccountPresenter = new LoginAccountPresenter(getActivity());
        loginAccountPresenter.attachView(loginView);
        mImgCodeView.setLoginProvider(loginProvider);
        mImgCodeView.setVisibility(View.GONE);

        view.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The weixin and QQ icons act only when the host is LoginMainActivity; any other
                // host ignores the click.
                Context context = getContext();
                if(context != null && context instanceof LoginMainActivity){
                    ((LoginMainActivity) context).onWeixinClick();
                }
            }
        });
        view.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                if(context != null && context instanceof LoginMainActivity){
                    ((LoginMainActivity)context).onQQClick();
                }
            }
        });
    }

    private void initListener() {
        loginProvider.setOnGetImgCodeListener(new LoginProvider.onGetImgCodeListener() {
            @Override
            public void onSucceed(String imgBase64, String uniqueId) {
                // Only a decodable image replaces the shown one and its id, so a bad image leaves
                // the previous pair in use.
                Bitmap bitmap = Utils.getImgFromBase64String(imgBase64);
                if(bitmap != null) {
                    mImgCodeView.setImgBitMap(bitmap);
                    mUniqueId = uniqueId;
                }
            }

            @Override
            public void onError(String errCode, String errMessage) {
                progressDialog.dismiss();
                UIUtils.showToast("获取图形验证码失败:" + errMessage);
            }
        });
    }

    LoginAccountPresenter loginAccountPresenter;
    /**
     * Token from the last successful login, also stored under "token".
     */
    private String token;
    /**
     * Receives the presenter's answers for logins started in onLoginClick; each path dismisses the
     * progress dialog shown there.
     */
    LoginView loginView=new LoginView() {
        @Override
        public void loginSuccess(AccountUserNew aun) {
            CountUtils.addAppCount(getContext(),AppCountEnum.C10076,"status","成功");
            token = aun.getToken();
            SPUtils.put(UIUtils.getContext(), "token",  token);
            // Nickname and avatar are saved only if the response carries a user; the token is
            // saved in every case.
            if(aun.getUser() != null){
                SPUtils.put(UIUtils.getContext(), "nick", aun.getUser().getNickname());
                SPUtils.put(UIUtils.getContext(), "icon", aun.getUser().getHeadImg());
            }
            progressDialog.dismiss();
            ((LoginMainActivity) getActivity()).LoginSuccessHandler(1);
        }


        @Override
        public void loginFailed(String errCode, String errMessage) {
            progressDialog.dismiss();
            CountUtils.addAppCount(getContext(),AppCountEnum.C10076,"status","失败");
            // V1027 reveals the image code view and asks for the code. V1028 reveals it if hidden
            // and says the entered code was wrong. Any other code, or none, hides the keyboard and
            // shows the server message.
            if(!TextUtils.isEmpty(errCode)) {
                if("V1027".equals(errCode)){
                    mImgCodeView.setLocalVisible();
                    UIUtils.showToast("请输入图形验证码");
                }else if("V1028".equals(errCode)){
                    if(!mImgCodeView.isVisible())
                        mImgCodeView.setLocalVisible();
                    UIUtils.showToast("图形验证码错误,您可以点击图形验证码更新");
                }else {
                    // The keyboard is hidden only when a focused view exists, since its window
                    // token is needed.
                    if(getActivity() != null && getActivity().getCurrentFocus() != null) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    UIUtils.showToast(errMessage);
                }
            }else {
                if(getActivity() != null && getActivity().getCurrentFocus() != null){
                    ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                UIUtils.showToast(errMessage);
            }

            // While the image code view is visible, every failure fetches a new image, so the next
            // attempt sends a fresh mUniqueId. For example, a first V1027 reveals the view and
            // then loads its first image.
            if(mImgCodeView.isVisible())
                loginProvider.getImgCode(getContext());
        }

        // Only closes the dialog and logs; no further step is taken for this case.
        @Override
        public void multiAccount(AccountUser aun) {
            progressDialog.dismiss();
            LogUtil.e("登录多账号");
        }
    };

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        // Hiding the keyboard throws if nothing has focus, and the catch lets the login continue
        // anyway.
        try{
            ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){

        }
        boolean conformAccount = editAccount.getConform();
        boolean conformPassword = editPassword.getConform();
        // The account is checked before the password, so only the first failing rule is shown. No
        // request is sent until both pass.
        if(!conformAccount) {
            UIUtils.showToast("账号长度为6到15位");
            return;
        }

        if(!conformPassword){
            UIUtils.showToast("密码长度为6到15位");
            return;
        }
        progressDialog.show();
        // The image code and its id are sent even while the view is hidden, when mUniqueId may
        // still be null.
        loginAccountPresenter.loginAccount(editAccount.getText(),editPassword.getText(), mImgCodeView.getInputImgCode(), mUniqueId);

    }

    @OnClick(R.id.tv_forget_password)
    public void forgetPassword(){
        ForgetPassActivity.start(mContext);
    }

    /**
     * Ignores its argument and re-reads both fields, because either field may be the one
     * reporting. The enabled look needs both fields valid.
     */
    @Override
    public void isConform(boolean conform) {
        boolean conformAccount = editAccount.getConform();
        boolean conformPassword = editPassword.getConform();
        if(conformAccount && conformPassword )
            btnLogin.setBackgroundResource(R.drawable.bg_login_regist_able);
        else
            btnLogin.setBackgroundResource(R.drawable.bg_login_regist_disable);

    }

}
