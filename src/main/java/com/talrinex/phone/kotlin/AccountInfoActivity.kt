/*
 * Shows the signed-in user's profile screen and the entry points for editing it and for signing
 * out. Nickname and avatar come from SharedPreferences on every start, while account, phone and
 * nickname come from a server fetch through ContactPresenter, whose result arrives in
 * mContactView. Rows open screens for editing the nickname, binding a phone, changing the avatar,
 * or a web page for account deletion. That last row's visibility depends on a server flag. Logout
 * runs from a confirmation dialog to a logout request and then to succeed(), which clears local
 * and SDK sessions and posts a sticky LOGOUT event. The activity stays registered on EventBus from
 * init until onDestroy, so a LOGOUT posted elsewhere also closes it.
 */
package com.talrinex.phone.kotlin

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View

import com.ixlelor.core.FqlPaySDK
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.renlerio.common.config.Constant
import com.renlerio.common.eventBus.EventConstant
import com.renlerio.common.eventBus.MessageEvent
import com.talrinex.phone.R
import com.talrinex.phone.api.ApiBase
import com.talrinex.phone.api.ApiHelper
import com.talrinex.phone.api.callback.JsonCallBack
import com.talrinex.phone.api.module.MyInfoNew
import com.talrinex.phone.base.BaseActivity
import com.talrinex.phone.core.mine.presenter.ContactPresenter
import com.talrinex.phone.core.mine.presenter.SaveInfoPresenter
import com.talrinex.phone.core.mine.view.ContactView
import com.talrinex.phone.core.mine.view.SaveInfoView
import com.talrinex.phone.customview.dialog.SelectBlueDialog
import com.talrinex.phone.helper.PicassoHelp
import com.talrinex.phone.ui.activity.BindPhoneActivity
import com.talrinex.phone.ui.activity.LoginMainActivity
import com.talrinex.phone.ui.activity.PictureActivity
import com.talrinex.phone.ui.activity.WebViewActivity
import com.talrinex.phone.util.NetUtil
import com.talrinex.phone.util.SPUtils
import com.talrinex.phone.util.SVProgressHUD
import com.talrinex.phone.util.StringUtil
import com.talrinex.phone.util.SystemUtil
import com.talrinex.phone.util.UIUtils
import com.tencent.ilivesdk.core.ILiveLoginManager
import com.umeng.analytics.MobclickAgent
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import android.widget.ImageView
import android.widget.TextView

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * @说明 我的个人信息
 */
class AccountInfoActivity : BaseActivity(),View.OnClickListener {

    /**
     * Each view is looked up on first access, so none may be read before the layout is set. The !!
     * throws if the id is missing from the layout.
     */
    private val rl_nick by lazy { findViewById<View>(R.id.rl_nick)!! }
    private val rl_phone by lazy { findViewById<View>(R.id.rl_phone)!! }
    private val rl_avatar by lazy { findViewById<View>(R.id.rl_avatar)!! }
    private val rl_logout by lazy { findViewById<View>(R.id.rl_logout)!! }
    private val tv_logout by lazy { findViewById<View>(R.id.tv_logout)!! }
    private val tv_nick by lazy { findViewById<TextView>(R.id.tv_nick)!! }
    private val tv_account by lazy { findViewById<TextView>(R.id.tv_account)!! }
    private val tv_phone by lazy { findViewById<TextView>(R.id.tv_phone)!! }
    private val iv_avatar by lazy { findViewById<ImageView>(R.id.iv_avatar)!! }
    /**
     * Both presenters stay null until init creates them, so any use before init fails on its !!.
     */
    private var mContactPresenter: ContactPresenter? = null
    private var mSaveInfoPresenter: SaveInfoPresenter? = null

    override fun init() {
        setTitle("个人信息")
        // Needed for onMessageEvent to receive LOGOUT. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        rl_nick.setOnClickListener(this)
        rl_phone.setOnClickListener(this)
        rl_avatar.setOnClickListener(this)
        rl_logout.setOnClickListener(this)
        tv_logout.setOnClickListener(this)
        mContactPresenter = ContactPresenter(this)
        mContactPresenter!!.attachView(mContactView)
        // The reply comes back through mContactView, which fills the account, phone and nickname
        // texts.
        mContactPresenter!!.getMyInfo(SPUtils.getToken())
        mSaveInfoPresenter = SaveInfoPresenter(this)
        mSaveInfoPresenter!!.attachView(mSaveInfoView)

        // An empty parameter map is sent; the reply only decides whether the account-deletion row
        // is shown.
        val hashMap = HashMap<String, String>()
        ApiHelper.getOut(hashMap, object : JsonCallBack() {
            override fun onNetworkError() {

            }

            override fun onError(call: Call?, e: Exception, response: JSONObject?) {

            }

            override fun onSuccess(response: JSONObject) {
                // With status "0" and data.userDestroyShow "1" the row becomes VISIBLE, and with
                // status "0" and any other value it becomes GONE. For a non-"0" status, an error
                // or a network failure, the row keeps whatever visibility the layout gave it.
                if ("0" == response.optString("status")) {
                    if ("1" == response.optJSONObject("data").optString("userDestroyShow")) {
                        rl_logout!!.visibility = View.VISIBLE
                    } else {
                        rl_logout!!.visibility = View.GONE
                    }
                }
            }

            override fun onOtherStatus(status: String, response: JSONObject?) {

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // This clears every sticky event on the default bus, not only the ones this screen posted.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * Runs each time the screen becomes visible again, so a nickname that SetNickActivity saved
     * under "nick" shows up on return. An empty icon skips the image load and leaves the ImageView
     * as it was.
     */
    override fun onStart() {
        super.onStart()
        val icon = SPUtils.getString("icon", "")
        tv_nick!!.text = SPUtils.getString("nick", "")
        if (!StringUtil.isNull(icon)) {
            PicassoHelp.initIconImage(icon, iv_avatar)
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_account_info

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> //返回
                finish()
            R.id.rl_nick -> {//修改昵称
                val i = Intent()
                i.setClass(this, com.talrinex.phone.ui.activity.SetNickActivity::class.java)
                // The current text is passed on unless it is empty, in which case "" is sent as
                // the starting value for the editor.
                val nick = if (TextUtils.isEmpty(tv_nick!!.text)) "" else tv_nick!!.text
                i.putExtra("nick", nick)
                startActivity(i)
            }
            R.id.rl_phone -> {//绑定手机号码
                BindPhoneActivity.start(mContext, SPUtils.getToken(), false, false)
            }
            R.id.rl_avatar -> PictureActivity.start(mContext)
            // The float window is destroyed before the dialog appears, so it is gone even if the
            // user then cancels.
            R.id.tv_logout -> {
                UIUtils.destroyFloatWindow()
                showLogoutDialog()
            }
            // A user who is not logged in is sent to the login screen. Otherwise the deletion page
            // is opened in a WebView at Constant.webUnbind followed by "i/logout".
            R.id.rl_logout -> if (!SPUtils.getIsLogin()) {
                LoginMainActivity.start(mContext)
            } else {
                val url = Constant.webUnbind + "i/logout"
                WebViewActivity.start(mContext, url, "注销账号", false)
            }
        }
    }

    /**
     * Receives ContactPresenter results. It also stores the user's uid under "im_username" for
     * later use. Failures are ignored, so the texts keep their previous values.
     */
    internal var mContactView: ContactView = object : ContactView {
        override fun getInfoSuccess(user: MyInfoNew) {
            tv_nick!!.text = user.userDetail.nickname
            tv_account!!.text = user.userDetail.account
            tv_phone!!.text = user.userDetail.phone
            SPUtils.put(UIUtils.getContext(), "im_username", user.userDetail.uid)
        }

        override fun getInfoFailed(message: String) {

        }
    }


    /**
     * Receives SaveInfoPresenter results. Both outcomes dismiss the progress dialog, and only
     * success caches the nickname and posts a sticky UPDATE_USER_INFO for other screens.
     */
    internal var mSaveInfoView: SaveInfoView = object : SaveInfoView {
        override fun SaveSuccess(info: String) {
            progressDialog.dismiss()
            SPUtils.put(UIUtils.getContext(), "nick", info)
            tv_nick!!.text = info
            SVProgressHUD.showSuccessWithStatus(mContext, "保存成功")
            EventBus.getDefault().postSticky(MessageEvent(null, EventConstant.UPDATE_USER_INFO))

        }

        override fun SaveFailed(message: String) {
            progressDialog.dismiss()

        }

    }


    /**
     * The request carries the Android id (under "imei"), the app version name and the device's LAN
     * IP, with logout-specific headers. Both onError and onResponse call succeed(), so the local
     * sign-out happens whatever the server replies.
     */
    private fun logout() {
        progressDialog.show()
        val params = HashMap<String, String>()
        val hostIp = NetUtil.getHostIp()
        val androidId = NetUtil.getAndroidId()
        val versionName = SystemUtil.getVersionName()
        params.put("imei", androidId)
        params.put("clientVersion", versionName)
        params.put("intranetIp", hostIp)
        OkHttpUtils.get()
                .url(Constant.logout)
                .headers(ApiBase.getLogoutHeader())
                .params(params)
                .build().execute(object : StringCallback() {
            override fun onError(call: Call?, e: Exception, id: Int) {
                succeed()
            }

            override fun onResponse(response: String, id: Int) {
                succeed()
            }
        })
    }

    /**
     * Only the positive button calls logout(). The negative button just closes the dialog.
     */
    private fun showLogoutDialog() {
        val dialog = SelectBlueDialog(mContext, R.style.CustomDialog)
        dialog.setSureText("确定", ContextCompat.getColor(this, R.color.icon_red))
        dialog.setContent("确定要退出当前账号吗？")
        dialog.setOnNegateListener(View.OnClickListener { dialog.dismiss() })
        dialog.setOnPositiveListener(View.OnClickListener {
            logout()
            dialog.dismiss()
        })
        dialog.show()

    }

    /**
     * Tears down every session in turn: NIM, cached preferences (including the token and nick),
     * iLive, Umeng and the pay SDK. The sticky LOGOUT lets other subscribers close too, and this
     * activity finishes here as well as in onMessageEvent. The progress dialog shown in logout()
     * is dismissed here.
     */
    private fun succeed() {
        //退出网易云通信登录
        NIMClient.getService(AuthService::class.java).logout()
        SPUtils.clear(mContext)
        ILiveLoginManager.getInstance().iLiveLogout()
        //友盟登出
        MobclickAgent.onProfileSignOff()
        EventBus.getDefault().postSticky(MessageEvent(null, EventConstant.LOGOUT))
        progressDialog.dismiss()
        FqlPaySDK.clearUserData()
        finish()
    }


    /**
     * Runs on the main thread because it calls finish(). Event types other than LOGOUT are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            EventConstant.LOGOUT -> finish()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1100 is the request code used by SetNickActivity.start. A successful result reloads the
        // profile from the server.
        if (resultCode == RESULT_OK && requestCode == 1100) {
            mContactPresenter!!.getMyInfo(SPUtils.getToken())

        }
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, AccountInfoActivity::class.java)
            context.startActivity(starter)
        }
    }

}
