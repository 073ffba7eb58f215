/*
 * Drives the account flows end to end under Robolectric, one screen at a time: each test takes the
 * intent the previous screen started, launches it with start, types into the app's ExpandEdittext2
 * fields, taps buttons, and waits for a toast, a finished screen or a stored value in SPUtils.
 * Results of child screens are not delivered automatically, so the tests pass each result back to
 * the caller with receiveResult. Verification codes and captcha answers come from server.lastCode,
 * looked up by phone or captcha id. The tests share the SPUtils store, the static ButterKnife
 * click flag reset before each test, and a system property that carries the social id for WeChat
 * sign-in.
 */
package com.talrinex.phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.talrinex.phone.customview.ExpandEdittext2;
import com.talrinex.phone.kotlin.AccountInfoActivity;
import com.talrinex.phone.ui.activity.BindPhoneActivity;
import com.talrinex.phone.ui.activity.BindPhoneShotCutActivity;
import com.talrinex.phone.ui.activity.ChangePasswordActivity;
import com.talrinex.phone.ui.activity.ForgetPassActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.MainActivity;
import com.talrinex.phone.ui.activity.PickImageActivity;
import com.talrinex.phone.ui.activity.PictureActivity;
import com.talrinex.phone.ui.activity.RegisterActivity;
import com.talrinex.phone.ui.activity.SecurityProtocolActivity;
import com.talrinex.phone.ui.activity.SelectAccountActivity;
import com.talrinex.phone.ui.activity.SelectAreaActivity;
import com.talrinex.phone.ui.activity.SetLoginPsdActivity;
import com.talrinex.phone.ui.activity.SetNickActivity;
import com.talrinex.phone.ui.activity.SettingActivity;
import com.talrinex.phone.ui.activity.WebViewActivity;
import com.talrinex.phone.ui.fragment.LoginAccountFragment;
import com.talrinex.phone.ui.fragment.LoginPhoneFragment;
import com.talrinex.phone.ui.fragment.MineFragment;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.wxapi.WXEntryActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in (account, phone code, QQ/WeChat), register, forgotten and changed password, the
 * profile and log out, each through the app's own screens against the stand-in server.
 */
public class AccountTest extends AppTest {

    /** A test that stopped inside a click leaves the app's click guard shut for the next one. */
    @Before
    public void openClickGuard() {
        // ButterKnife's DebouncingOnClickListener clears this static flag during a click and sets
        // it again from a task posted to the view; if a test ends before that task runs, every
        // ButterKnife click in the next test is ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    // ---- account + password ----

    @Test
    public void accountLoginFromTheMineTabKeepsTheToken() {
        MineFragment mine = mineTab();
        // The profile row opens the login screen for a user who is not logged in; the test
        // launches the login screen from the intent the Mine tab's activity started.
        click(mine.getView().findViewById(R.id.rl_info));
        LoginMainActivity login = start(LoginMainActivity.class, nextStarted(mine.getActivity()));
        LoginAccountFragment page = login.loginAccountFragment;
        type(page.editAccount, "student1");
        type(page.editPassword, "pass1234");
        click(page.btnLogin);
        // The login answers asynchronously, so the test waits up to 5000 ms for the login screen
        // to finish itself.
        assertTrue(waitFor(login::isFinishing, 5000));
        assertTrue(SPUtils.getIsLogin());
        // The Mine tab already on screen must update its status text with the nickname from the
        // login answer.
        assertTrue(waitFor(() -> "学员小明".equals(mine.tvLoginStatus.getText().toString()), 3000));
        // a new start of the main screen still has the login, and its requests carry the token
        MineFragment again = mineTab();
        assertTrue(waitFor(() -> "student1".equals(again.tvAccount.getText().toString()), 5000));
    }

    @Test
    public void accountLoginRulesWrongPasswordAndCaptcha() {
        LoginAccountFragment page = openLogin().loginAccountFragment;
        type(page.editAccount, "stu");
        type(page.editPassword, "pass3333");
        click(page.btnLogin);
        // Length rules are checked before any request: "stu" has 3 characters, below the minimum
        // of 6, so the toast is already there after the click.
        assertEquals("账号长度为6到15位", ShadowToast.getTextOfLatestToast());
        type(page.editAccount, "student2b");
        type(page.editPassword, "pass");
        click(page.btnLogin);
        // "pass" has 4 characters and fails the same 6-to-15 rule for the password.
        assertEquals("密码长度为6到15位", ShadowToast.getTextOfLatestToast());
        type(page.editPassword, "wrong-pass");
        // Each of the first three wrong passwords gets the plain error; the fourth attempt gets
        // the captcha demand instead.
        for (int i = 0; i < 3; i++) {
            // clickForToast resets the recorded toasts first, so a toast from the previous attempt
            // cannot satisfy this wait.
            assertEquals("账号或密码错误", clickForToast(page.btnLogin, "账号或密码错误"));
        }
        // the fourth try needs the image captcha, which then loads
        assertEquals("请输入图形验证码", clickForToast(page.btnLogin, "请输入图形验证码"));
        assertTrue(page.mImgCodeView.isVisible());
        // mUniqueId is set once the captcha picture has loaded; it is read by reflection.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(page, "mUniqueId") != null, 3000));
        // The first id is kept so the test can show that a wrong answer replaces the picture.
        String id = ReflectionHelpers.getField(page, "mUniqueId");
        type(page.mImgCodeView.editImg, "0000");
        assertEquals("图形验证码错误,您可以点击图形验证码更新", clickForToast(page.btnLogin, "图形验证码错误,您可以点击图形验证码更新"));
        // a wrong answer brings a new picture
        assertTrue(waitFor(() -> !id.equals(ReflectionHelpers.getField(page, "mUniqueId")), 3000));
        // The server's code for the current captcha id is typed, so the test never has to read the
        // image.
        type(page.mImgCodeView.editImg, server.lastCode(ReflectionHelpers.getField(page, "mUniqueId")));
        // The right password goes in with the right captcha; the login succeeds only when both
        // pass.
        type(page.editPassword, "pass3333");
        click(page.btnLogin);
        assertTrue(waitFor(SPUtils::getIsLogin, 5000));
        assertEquals("小红B", SPUtils.getNick());
    }

    @Test
    public void aPhoneInTheAccountFieldLogsInItsAccountWithThatPassword() {
        LoginMainActivity login = openLogin();
        LoginAccountFragment page = login.loginAccountFragment;
        // 13800000002 has two accounts: the password picks one
        type(page.editAccount, "13800000002");
        type(page.editPassword, "pass3333");
        click(page.btnLogin);
        assertTrue(waitFor(login::isFinishing, 5000));
        // The nickname shows which of the two accounts was chosen.
        assertEquals("小红B", SPUtils.getNick());
    }

    // ---- phone + SMS or voice code ----

    @Test
    public void phoneCodeLogin() {
        LoginMainActivity login = openLogin();
        LoginPhoneFragment page = login.loginPhoneFragment;
        type(page.editPhone, "13800000005");
        // Asking for a code starts a countdown, and the button shows its remaining time with the
        // 重新获取 prefix.
        assertEquals("获取成功", clickForToast(page.btn_code, "获取成功"));
        assertTrue(page.btn_code.getText().toString().startsWith("重新获取"));
        // The code the server issued for this phone is typed, as a user would copy it from the
        // SMS.
        type(page.editCode, server.lastCode("13800000005"));
        click(page.btnLogin);
        assertTrue(waitFor(login::isFinishing, 5000));
        assertTrue(SPUtils.getIsLogin());
        assertEquals("旁听生", SPUtils.getNick());
    }

    @Test
    public void phoneWithTwoAccountsLetsTheUserPickOne() {
        LoginMainActivity login = openLogin();
        LoginPhoneFragment page = login.loginPhoneFragment;
        type(page.editPhone, "13800000002");
        clickForToast(page.btn_code, "获取成功");
        type(page.editCode, server.lastCode("13800000002"));
        click(page.btnLogin);
        Intent[] toSelect = new Intent[1];
        // The account picker opens only after the login answer lists the accounts, so the test
        // waits for it; the one-element array lets the lambda keep the intent it found.
        assertTrue(waitFor(() -> (toSelect[0] = nextStarted(login)) != null, 5000));
        SelectAccountActivity select = start(SelectAccountActivity.class, toSelect[0]);
        assertEquals(2, select.lvAccount.getAdapter().getCount());
        // Position 1 is the second account, whose nickname is checked at the end.
        select.lvAccount.performItemClick(null, 1, 0);
        click(select.btLoginSubmit);
        // The picker's result is handed to the login screen by hand, and the login completes only
        // after it has that result.
        shadowOf(login).receiveResult(toSelect[0], shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(waitFor(login::isFinishing, 5000));
        assertEquals("小红B", SPUtils.getNick());
    }

    @Test
    public void unregisteredPhoneSetsAPasswordAndIsRegistered() {
        LoginMainActivity login = openLogin();
        LoginPhoneFragment page = login.loginPhoneFragment;
        type(page.editPhone, "13900000021");
        clickForToast(page.btn_code, "获取成功");
        type(page.editCode, server.lastCode("13900000021"));
        click(page.btnLogin);
        // The intent is read without waiting, so the set-password screen must already have been
        // started by the time the click has settled.
        Intent toSet = nextStarted(login);
        assertEquals(SetLoginPsdActivity.class.getName(), toSet.getComponent().getClassName());
        SetLoginPsdActivity set = start(SetLoginPsdActivity.class, toSet);
        type(set.editPassword, "newpass21");
        click(set.btnComplete);
        assertTrue(waitFor(set::isFinishing, 5000));
        assertTrue(SPUtils.getIsLogin());
        // The new account gets a default nickname built from the phone number.
        assertEquals("学员0021", SPUtils.getNick());
    }

    @Test
    public void phoneLoginRulesVoiceCodeWrongCodeAndAreaCode() {
        LoginMainActivity login = openLogin();
        LoginPhoneFragment page = login.loginPhoneFragment;
        // An empty number is refused locally, before any request is sent.
        click(page.btn_code);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // This ten-digit number starting with 2 fails the local check for mainland numbers.
        type(page.editPhone, "2380000000");
        click(page.btn_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(page.editPhone, "13800000009");
        assertEquals("获取成功", clickForToast(page.btn_code, "获取成功"));
        // five seconds into the countdown the voice code is offered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Advancing the main looper's clock by five seconds runs the countdown far enough for the
        // voice-code option to appear.
        assertEquals(View.VISIBLE, page.voice_note_layout.getVisibility());
        assertEquals("请注意接听来电,验证码将通过语音播报", clickForToast(page.get_voice_code, "请注意接听来电,验证码将通过语音播报"));
        // Once a voice code has been requested, the switch link offers SMS again.
        assertEquals("短信验证", page.change_code.getText().toString());
        assertTrue(page.btn_code.getText().toString().startsWith("重新获取"));
        // "12" has two digits, short of the four required, and is refused locally.
        type(page.editCode, "12");
        click(page.btnLogin);
        assertEquals("验证码长度需为4位", ShadowToast.getTextOfLatestToast());
        // Four digits pass the local check, so the server judges the code and refuses it.
        type(page.editCode, "0000");
        assertEquals("验证码错误", clickForToast(page.btnLogin, "验证码错误"));
        assertFalse(SPUtils.getIsLogin());
        // the dialling code from the zone list: a Hong Kong number is not held to the mainland rule
        click(ReflectionHelpers.getField(page.editPhone, "mTitle"));
        Intent toArea = nextStarted(login);
        SelectAreaActivity area = start(SelectAreaActivity.class, toArea);
        ListView zones = ReflectionHelpers.getField(area, "lv_area");
        // The zone list loads asynchronously, so the test waits for all four entries before
        // picking one.
        assertTrue(waitFor(() -> zones.getAdapter() != null && zones.getAdapter().getCount() == 4, 3000));
        // Position 1 is the zone whose dialling code, +852, is checked once the result has been
        // delivered.
        zones.performItemClick(null, 1, 0);
        shadowOf(login).receiveResult(toArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("+852", page.editPhone.getTitle());
        type(page.editPhone, "51234567");
        // For a +852 number, asking for a code brings the voice-call toast rather than the SMS
        // one.
        assertEquals("请注意接听来电,验证码将通过语音播报", clickForToast(page.btn_code, "请注意接听来电,验证码将通过语音播报"));
        // The code is stored under the area-phone form that UIUtils.getAreaPhone gives: "+852"
        // loses its "+", which makes "852-51234567".
        assertTrue(server.lastCode("852-51234567") != null);
    }

    @Test
    public void voiceCodeGoesToTheNumberTypedLast() {
        LoginMainActivity login = openLogin();
        LoginPhoneFragment page = login.loginPhoneFragment;
        type(page.editPhone, "13800000005");
        assertEquals("获取成功", clickForToast(page.btn_code, "获取成功"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The number is changed after the SMS code went to 13800000005, and the voice code must
        // follow the new number.
        type(page.editPhone, "13800000001");
        assertEquals("请注意接听来电,验证码将通过语音播报", clickForToast(page.get_voice_code, "请注意接听来电,验证码将通过语音播报"));
        assertTrue(server.lastCode("13800000001") != null);
        type(page.editCode, server.lastCode("13800000001"));
        click(page.btnLogin);
        assertTrue(waitFor(login::isFinishing, 5000));
        // The nickname confirms that the account of the second number logged in.
        assertEquals("学员小明", SPUtils.getNick());
    }

    // ---- QQ / WeChat ----

    @Test
    public void qqNewUserBindsAPhone() {
        LoginMainActivity login = openLogin();
        click(login.loginAccountFragment.getView().findViewById(R.id.iv_qq));
        Intent[] toBind = new Intent[1];
        assertTrue(waitFor(() -> (toBind[0] = nextStarted(login)) != null, 5000));
        // The default true makes the assertion fail if the extra is missing, so this checks that
        // the extra is present and set to false for QQ.
        assertFalse(toBind[0].getBooleanExtra("is_wx", true));
        bindNewPhone(login, toBind[0], "13900000031", "qqpass31");
    }

    @Test
    public void weChatUserAlreadyBoundLogsInStraightAway() {
        LoginMainActivity login = weChatSignIn("social-bound-1");
        assertTrue(waitFor(login::isFinishing, 5000));
        assertEquals("微信学员", SPUtils.getNick());
    }

    @Test
    public void weChatNewUserBindsAPhone() {
        LoginMainActivity login = weChatSignIn("social-wx-new");
        Intent[] toBind = new Intent[1];
        assertTrue(waitFor(() -> (toBind[0] = nextStarted(login)) != null, 5000));
        // Here the default false makes a missing extra fail the check for the WeChat case.
        assertTrue(toBind[0].getBooleanExtra("is_wx", false));
        bindNewPhone(login, toBind[0], "13900000032", "wxpass32");
    }

    /**
     * Taps 微信登录 with the social id uid; WeChat then calls the app back on its wxapi screen, which is
     * opened as the system opens it and hands the code on.
     */
    private LoginMainActivity weChatSignIn(String uid) {
        // The social id reaches the sign-in through this system property; the finally block clears
        // it even if an assertion fails, so later tests do not see it.
        System.setProperty("social.test.uid", uid);
        try {
            LoginMainActivity login = openLogin();
            click(login.loginAccountFragment.getView().findViewById(R.id.iv_weixin));
            Intent[] callback = new Intent[1];
            assertTrue(waitFor(() -> (callback[0] = nextStarted(login)) != null, 5000));
            // The app's next started screen is the wxapi callback, which the test opens itself as
            // the system would.
            assertEquals(WXEntryActivity.class.getName(), callback[0].getComponent().getClassName());
            // The callback screen is expected to have finished as soon as it is started.
            assertTrue(start(WXEntryActivity.class, callback[0]).isFinishing());
            return login;
        } finally {
            System.clearProperty("social.test.uid");
        }
    }

    /** Binds a phone not yet registered, with a password, on the bind screen; the login then completes. */
    private void bindNewPhone(LoginMainActivity login, Intent toBind, String phone, String password) {
        BindPhoneShotCutActivity bind = start(BindPhoneShotCutActivity.class, toBind);
        type(bind.editPhone, phone);
        // A code request for an unregistered number reveals the extra password section checked
        // next.
        clickForToast(bind.btn_code, "获取成功");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.llayout_more).getVisibility());
        type(bind.editCode, server.lastCode(phone));
        type(bind.editPassword, password);
        click(bind.btnLogin);
        // A progress dialog shows before the bind dialog, so the test waits until the latest
        // showing dialog has the confirm button.
        assertTrue(waitFor(() -> doneDialogButton() != null, 5000));
        click(doneDialogButton());
        assertTrue(bind.isFinishing());
        // Only the result code goes back to the login screen; the result data is null.
        shadowOf(login).receiveResult(toBind, shadowOf(bind).getResultCode(), null);
        assertTrue(waitFor(login::isFinishing, 5000));
        assertTrue(SPUtils.getIsLogin());
    }

    // ---- register ----

    @Test
    public void registerWithTheAgreement() {
        LoginMainActivity login = openLogin();
        click(login.findViewById(R.id.tv_register));
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        click(register.findViewById(R.id.tv_xieyi));
        Intent toAgreement = nextStarted(register);
        assertEquals(SecurityProtocolActivity.class.getName(), toAgreement.getComponent().getClassName());
        SecurityProtocolActivity agreement = start(SecurityProtocolActivity.class, toAgreement);
        WebView page = find(agreement.getWindow().getDecorView(), WebView.class);
        // The agreement page is loaded from the server's base URL, under h5/i/agreement.
        assertEquals(server.baseUrl() + "h5/i/agreement", shadowOf(page).getLastLoadedUrl());
        type(register.editPhone, "13900000041");
        clickForToast(register.btn_code, "获取成功");
        type(register.editCode, server.lastCode("13900000041"));
        type(register.editNickname, "新学员41");
        type(register.editPassword, "regpass41");
        click(register.btnRegister);
        assertTrue(waitFor(register::isFinishing, 5000));
        assertTrue(SPUtils.getIsLogin());
        assertEquals("新学员41", SPUtils.getNick());
        // Registration also stores a chat account name, im_username, that starts with "user".
        assertTrue(SPUtils.getString("im_username").startsWith("user"));
    }

    @Test
    public void registerRulesAgreementAndNickname() {
        RegisterActivity register = start(RegisterActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), RegisterActivity.class));
        type(register.editPhone, "13900000042");
        type(register.editCode, "1234");
        // "新" is one character, short of the 2-character minimum, so the nickname rule fails
        // first.
        type(register.editNickname, "新");
        type(register.editPassword, "regpass42");
        click(register.btnRegister);
        assertEquals("昵称长度2-15个字，可以是汉字、字母或数字", ShadowToast.getTextOfLatestToast());
        type(register.editNickname, "新学员42");
        // The first tap on tv_agree unticks the agreement, which the next toast proves.
        click(register.tv_agree);
        // The toggle is given time to settle before the next click.
        idleFor(100);
        click(register.btnRegister);
        assertEquals("请您先勾选协议", ShadowToast.getTextOfLatestToast());
        click(register.tv_agree);
        idleFor(100);
        // With the agreement ticked again, the local checks pass and the server refuses the typed
        // code 1234.
        assertEquals("验证码错误", clickForToast(register.btnRegister, "验证码错误"));
        assertFalse(SPUtils.getIsLogin());
    }

    // ---- forgotten password, change password ----

    @Test
    public void forgottenPasswordIsResetByCode() {
        LoginMainActivity login = openLogin();
        click(login.loginAccountFragment.getView().findViewById(R.id.tv_forget_password));
        ForgetPassActivity forget = start(ForgetPassActivity.class, nextStarted(login));
        type(forget.editPhone, "13800000008");
        clickForToast(forget.btn_code, "获取成功");
        type(forget.editCode, server.lastCode("13800000008"));
        type(forget.editPassword, "reset8888");
        assertEquals("密码修改成功,请用新密码登录", clickForToast(forget.btnLogin, "密码修改成功,请用新密码登录"));
        assertTrue(forget.isFinishing());
        // Logging in with the new password proves the reset reached the server.
        logIn("forgetful", "reset8888");
    }

    @Test
    public void forgottenPasswordRules() {
        ForgetPassActivity forget = start(ForgetPassActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ForgetPassActivity.class));
        type(forget.editPhone, "13900000051");
        // For a number with no account, the code request itself fails.
        assertEquals("获取失败:该手机号尚未注册", clickForToast(forget.btn_code, "获取失败:该手机号尚未注册"));
        type(forget.editPhone, "13800000008");
        type(forget.editCode, "12");
        click(forget.btnLogin);
        // "12" has two digits, so the 4-digit rule fails before the password is checked.
        assertEquals("验证码位数需为4位", ShadowToast.getTextOfLatestToast());
        type(forget.editCode, "0000");
        type(forget.editPassword, "12345");
        click(forget.btnLogin);
        // "12345" has 5 characters, below the 6 minimum.
        assertEquals("密码长度需为6到15位", ShadowToast.getTextOfLatestToast());
        type(forget.editPassword, "reset0000");
        assertEquals("验证码错误", clickForToast(forget.btnLogin, "验证码错误"));
        // A refused code leaves the screen open for another try.
        assertFalse(forget.isFinishing());
    }

    @Test
    public void passwordChangedFromSettings() {
        logIn("changer", "pass9999");
        SettingActivity settings = start(SettingActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SettingActivity.class));
        click(settings.findViewById(R.id.rl_password));
        ChangePasswordActivity change = start(ChangePasswordActivity.class, nextStarted(settings));
        // The three password fields are read from the activity by reflection.
        ExpandEdittext2 old = ReflectionHelpers.getField(change, "edit_old");
        ExpandEdittext2 fresh = ReflectionHelpers.getField(change, "edit_new");
        ExpandEdittext2 check = ReflectionHelpers.getField(change, "edit_check");
        type(old, "pass9999");
        type(fresh, "newpass99");
        // The confirmation differs from the new password in one digit, which is caught locally.
        type(check, "newpass98");
        click(change.btn_submit);
        assertEquals("两次输入的密码不一致!", ShadowToast.getTextOfLatestToast());
        type(check, "newpass99");
        assertEquals("修改密码成功下次请使用新密码登录!", clickForToast(change.btn_submit, "修改密码成功下次请使用新密码登录!"));
        assertTrue(change.isFinishing());
        // The settings flow must have changed the password on the server for this login to pass.
        logIn("changer", "newpass99");
    }

    @Test
    public void changePasswordRulesWrongOldPasswordAndLostSession() {
        logIn("student2a", "pass2222");
        ChangePasswordActivity change = start(ChangePasswordActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChangePasswordActivity.class));
        ExpandEdittext2 old = ReflectionHelpers.getField(change, "edit_old");
        type(old, "wrong999");
        type(ReflectionHelpers.getField(change, "edit_new"), "newpass77");
        type(ReflectionHelpers.getField(change, "edit_check"), "newpass77");
        assertEquals("原密码错误", clickForToast(change.btn_submit, "原密码错误"));
        // a session the server no longer knows logs the user out and opens the login screen
        SPUtils.put(ApplicationProvider.getApplicationContext(), "token", "expired-token");
        type(old, "pass2222");
        // A plain click is used because the outcome checked is a logout, not a toast.
        click(change.btn_submit);
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(waitFor(() -> !SPUtils.getIsLogin(), 5000));
        // The login screen is started from the application context, so its intent is read from the
        // application's shadow rather than an activity's.
        assertEquals(LoginMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- profile, log out ----

    @Test
    public void profileNicknameAvatarAndPhone() throws Exception {
        logIn("profiler", "pass1010");
        AccountInfoActivity info = start(AccountInfoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), AccountInfoActivity.class));
        TextView account = info.findViewById(R.id.tv_account);
        // The profile loads asynchronously; the account name and the logout row appear only after
        // it answers.
        assertTrue(waitFor(() -> "profiler".equals(account.getText().toString()), 3000));
        assertTrue(waitFor(() -> info.findViewById(R.id.rl_logout).getVisibility() == View.VISIBLE, 3000));
        // nickname
        click(info.findViewById(R.id.rl_nick));
        SetNickActivity nick = start(SetNickActivity.class, nextStarted(info));
        // The nickname field is a plain EditText, not an ExpandEdittext2, so its text is set
        // directly instead of through type.
        android.widget.EditText put = ReflectionHelpers.getField(nick, "etPutNick");
        put.setText("新名字");
        click(nick.findViewById(R.id.tv_ans_put));
        assertTrue(waitFor(nick::isFinishing, 3000));
        assertEquals("新名字", SPUtils.getNick());
        // avatar: the picked picture is uploaded and saved as the head image
        click(info.findViewById(R.id.rl_avatar));
        PictureActivity picture = start(PictureActivity.class, nextStarted(info));
        click(picture.findViewById(R.id.tv_choose_album));
        Intent toPick = nextStarted(picture);
        assertEquals(PickImageActivity.class.getName(), toPick.getComponent().getClassName());
        // The picker intent names the path where the picked image is expected; the test writes an
        // 8x8 JPEG there in place of a user's choice.
        File file = new File(toPick.getStringExtra("file_path"));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with the same path is delivered as the picker's answer, which starts the
        // upload.
        shadowOf(picture).receiveResult(toPick, Activity.RESULT_OK, new Intent().putExtra("file_path", file.getPath()));
        assertTrue(waitFor(picture::isFinishing, 5000));
        // The stored head image is the URL of the uploaded file under files/upload.
        assertTrue(SPUtils.getIcon().startsWith(server.baseUrl() + "files/upload"));
        // phone
        click(info.findViewById(R.id.rl_phone));
        BindPhoneActivity bind = start(BindPhoneActivity.class, nextStarted(info));
        type(bind.editPhone, "13900000071");
        clickForToast(bind.btn_code, "获取成功");
        type(bind.editCode, server.lastCode("13900000071"));
        click(bind.btnLogin);
        assertTrue(waitFor(() -> doneDialogButton() != null, 5000));
        click(doneDialogButton());
        assertTrue(bind.isFinishing());
        // A fresh profile screen shows that the phone and nickname changes were saved, not just
        // shown on the old screen.
        AccountInfoActivity again = start(AccountInfoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), AccountInfoActivity.class));
        TextView phone = again.findViewById(R.id.tv_phone);
        // The phone is shown in area-code form, 86, then "-", then the number, as
        // UIUtils.getAreaPhone builds it for area 86.
        assertTrue(waitFor(() -> "86-13900000071".equals(phone.getText().toString()), 3000));
        assertEquals("新名字", ((TextView) again.findViewById(R.id.tv_nick)).getText().toString());
    }

    @Test
    public void logOutFromTheProfileAndTheDeleteAccountPage() throws Exception {
        logIn("observer", "pass5555");
        // The token is kept so the test can show afterwards that the server no longer accepts it.
        String token = SPUtils.getToken();
        MineFragment mine = mineTab();
        click(mine.getView().findViewById(R.id.rl_info));
        AccountInfoActivity info = start(AccountInfoActivity.class, nextStarted(mine.getActivity()));
        click(info.findViewById(R.id.rl_logout));
        Intent toWeb = nextStarted(info);
        assertEquals(WebViewActivity.class.getName(), toWeb.getComponent().getClassName());
        // The logout row opens the account web page, passing its URL in the "url" extra.
        assertEquals(server.baseUrl() + "h5/i/logout", toWeb.getStringExtra("url"));
        // the chat session the main screen keeps open for a logged-in user
        NIMClient.getService(AuthService.class).login(new LoginInfo("observer", SPUtils.getToken()));
        click(info.findViewById(R.id.tv_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's confirm button is found by its text.
        clickText(dialog.getWindow().getDecorView(), "确定");
        assertTrue(waitFor(info::isFinishing, 5000));
        assertFalse(SPUtils.getIsLogin());
        assertEquals("", SPUtils.getToken());
        // Logging out must also end the chat session opened above.
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertTrue(waitFor(() -> "登录/注册".equals(mine.tvLoginStatus.getText().toString()), 3000));
        // the server has ended the session too: the old token is refused
        Response answer = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/myinfo")
                .header("token", token).build()).execute();
        // The old token is sent directly with OkHttp, outside the app, and the answer body must
        // contain 6101.
        assertTrue(answer.body().string().contains("6101"));
    }

    // ---- helpers ----

    /** The login screen as the app opens it (LoginMainActivity.start). */
    private static LoginMainActivity openLogin() {
        // A plain activity is set up to act as the caller, so the intent from
        // LoginMainActivity.start is recorded on it and the login screen opens exactly as the app
        // builds it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LoginMainActivity.start(from);
        return start(LoginMainActivity.class, nextStarted(from));
    }

    /** Logs in on the account page of the login screen, as a user does. */
    private static void logIn(String account, String password) {
        LoginMainActivity login = openLogin();
        type(login.loginAccountFragment.editAccount, account);
        type(login.loginAccountFragment.editPassword, password);
        click(login.loginAccountFragment.btnLogin);
        assertTrue(waitFor(login::isFinishing, 5000));
        assertTrue(SPUtils.getIsLogin());
    }

    private static MineFragment mineTab() {
        // Each call builds a fresh MainActivity, which is how the first test shows that the login
        // survives a restart.
        MainActivity main = start(MainActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        click(main.findViewById(R.id.navigationItem_content3));
        // The idle gives the tab switch time to attach the Mine fragment before the fragment list
        // is searched.
        idleFor(200);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        // Reached when no fragment of the main screen is a MineFragment after the tab tap.
        throw new AssertionError("no Mine tab");
    }

    /** Focuses the field and types the text into it. */
    private static void type(ExpandEdittext2 field, String text) {
        field.editContainer.requestFocus();
        Context context = field.getContext();
        // The field's context can be a ContextWrapper around the activity, so base contexts are
        // unwrapped until the Activity is found; a chain with no Activity would throw
        // ClassCastException.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Robolectric keeps the activity's focused view apart from the views' own focus
        shadowOf((Activity) context).setCurrentFocus(field.editContainer);
        field.setText(text);
        // The short idle lets work posted by text watchers run before the next step.
        idleFor(20);
    }

    /** A tap after the previous one has settled (the app's click listeners drop quick repeats). */
    private static void click(View view) {
        // Idling before the tap runs the task that reopens ButterKnife's click flag after the
        // previous click, and idling after runs the work this click posted.
        idleFor(20);
        view.performClick();
        idleFor(20);
    }

    /** Clicks and waits for the toast the app shows; answers the latest toast. */
    private static String clickForToast(View view, String expected) {
        // Toasts are reset so that only one from this click counts. The wait's result is not
        // asserted; callers compare the returned text instead, which gives a clearer failure
        // message.
        ShadowToast.reset();
        click(view);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The confirm button of the "bound" dialog once it shows (the progress dialog comes first). */
    private static View doneDialogButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null until a dialog is showing; during the progress dialog the lookup also yields null
        // because that dialog has no such button.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.bt_login_submit) : null;
    }

    /**
     * Searches the view tree depth-first for a TextView with exactly this text and clicks it. If
     * the click is not handled, it returns false and the search goes on with the next sibling.
     */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Also the answer for any view that is neither a matching TextView nor a ViewGroup.
        return false;
    }
}
