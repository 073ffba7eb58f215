/*
 * Background startup task that sets up HTTP DNS, the release config and Utils, opens the greenDAO
 * database, and then initialises the NIM client, its UI kit and the live SDK, in that order. The
 * client gets saved credentials when both are present; otherwise it starts without them. The DAO
 * session stays in this instance and is read through getDaoSession.
 */
package com.pelsalix.asycinit.tasks

import android.text.TextUtils

import com.blankj.utilcode.util.Utils
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.renlerio.common.config.AppConfig
import com.talrinex.phone.NimSDKOptionConfig
import com.talrinex.phone.greenDao.db.DaoMaster
import com.talrinex.phone.greenDao.db.DaoSession
import com.talrinex.phone.helper.ContactHelper
import com.talrinex.phone.im.element.CustomAttachParserNew
import com.talrinex.phone.im.helper.SessionHelper
import com.talrinex.phone.kotlin.stater.task.Task
import com.talrinex.phone.util.SPUtils
import com.talrinex.phone.util.UIUtils
import com.tencent.ilivesdk.ILiveSDK
import com.tencent.ilivesdk.adapter.CommonConstants
import com.zhy.http.okhttp.HttpDnsInition

class InitTask2 : Task() {

    /**
     * Returning false is how this task asks not to run on the main thread.
     */
    override fun runOnMainThread(): Boolean {
        return false
    }

    override fun run() {
        HttpDnsInition.getInstance().initHttpDns(mApplication, AppConfig.HTTP_DNS_ACCOUNT_ID, true)
        AppConfig.initReleaseParams()
        Utils.init(mApplication)
        initGreenDao()
        initImAndLive()
    }

    /**
     * NIMClient.init must come before initUiKit, which fetches MsgService from the client; the
     * live SDK is then switched to the IM channel.
     */
    private fun initImAndLive() {
        //NIMClient.initial only
        NIMClient.init(mApplication, loginInfo(), NimSDKOptionConfig.getSDKOptions(mApplication))
        //NIMUIKit init
        initUiKit()
        ILiveSDK.getInstance().initSdk(mApplication, AppConfig.SDK_APPID)

        // 使用IMSDK通道
         ILiveSDK.getInstance().setChannelMode(CommonConstants.E_ChannelMode.E_ChannelIMSDK)
    }

    /**
     * Null until initGreenDao runs, so getDaoSession returns null before then.
     */
    private var mDaoSession: DaoSession? = null
    private fun initGreenDao() {
        // DevOpenHelper drops and recreates all tables when the schema version changes, so stored
        // rows are lost on upgrade.
        val helper = DaoMaster.DevOpenHelper(mApplication, "myDao.db")
        val db = helper.writableDatabase
        val mDaoMaster = DaoMaster(db)
        mDaoSession = mDaoMaster!!.newSession()
    }


    fun getDaoSession(): DaoSession? {
        return mDaoSession
    }

    private fun initUiKit() {
        // 初始化，需要传入 ApplicationContext
        NimUIKit.init(mApplication)
        NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(CustomAttachParserNew())
        registerMsgRevokeFilter()
        SessionHelper.init()
        ContactHelper.init()
    }

    /**
     * Both stored values must be non-empty, and an empty value yields null. For account "Abc", the
     * UI kit gets "abc" while LoginInfo keeps "Abc".
     */
    private fun loginInfo(): LoginInfo? {
        val account = SPUtils.get(mApplication, "im_username", "")!!.toString()
        val password = SPUtils.get(mApplication, "im_password", "")!!.toString()
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            // 设置请求IM的账号为小写
            NimUIKit.setAccount(account.lowercase())
            return LoginInfo(account, password)
        }
        return null
    }

    private fun registerMsgRevokeFilter() {
        // shouldIgnore returns true for call attachments and for messages whose session id equals
        // the stored im_username, and false for all others.
        NimUIKit.setMsgRevokeFilter(object : MsgRevokeFilter {
            override fun shouldIgnore(message: IMMessage): Boolean {
                if (message.attachment != null && message.attachment is AVChatAttachment) {
                    // 音视频通话消息
                    return true
                }
                return if (SPUtils.get(UIUtils.getContext(), "im_username", "") == message.sessionId) {
                    true
                } else false
            }
        })
    }
}
