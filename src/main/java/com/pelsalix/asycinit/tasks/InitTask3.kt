/*
 * Startup task that starts JPush and clears its alias when logged out. It then configures the
 * Polyv video SDK and its download directories, initialises ImageLoader, the FqlPay SDK and its
 * UI, opens the greenDAO database, and last installs a process-wide crash handler. Download
 * directories are set in two stages: first the primary external files dir at once, then the
 * external-card and internal dirs inside a PolyvDevMountInfo callback, which is what fills
 * downLoadSaveDir. The DAO session is private to this instance.
 */
package com.pelsalix.asycinit.tasks

import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.easefun.polyvsdk.PolyvDevMountInfo
import com.easefun.polyvsdk.PolyvDownloaderManager
import com.easefun.polyvsdk.PolyvSDKClient
import com.ixlelor.core.FqlPaySDK
import com.ixlelor.core.UIConfig
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.talrinex.phone.R
import com.talrinex.phone.greenDao.db.DaoMaster
import com.talrinex.phone.greenDao.db.DaoSession
import com.talrinex.phone.kotlin.stater.task.Task
import com.talrinex.phone.model.AppCountEnum
import com.talrinex.phone.util.CountUtils
import com.talrinex.phone.util.MyToast
import com.talrinex.phone.util.PolyvStorageUtils
import com.talrinex.phone.util.SPUtils
import com.taobao.sophix.SophixManager
import com.taobao.sophix.listener.PatchLoadStatusListener

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

class InitTask3 : Task() {
    /**
     * 保存目录（外置存储）
     */
    lateinit var downLoadSaveDirNew: File
    private val aeskey = "YOUR_POLYV_AES_KEY"
    private val iv = "YOUR_POLYV_IV"

    override fun needRunAsSoon(): Boolean {
        return true
    }

    override fun run() {
        JPushInterface.setDebugMode(true)
        JPushInterface.init(mApplication)
        // When SPUtils reports no login, the JPush alias is removed, using sequence 0.
        if (!SPUtils.getIsLogin()) {
            JPushInterface.deleteAlias(
                mApplication
                , 0
            )
        }
        initPolyvCilent()
        initFqlPay()
        customFqlUI()
        initGreenDao()
        // Set last, this replaces any default handler installed before it, for every thread in the
        // process.
        Thread.setDefaultUncaughtExceptionHandler(restartHandler)
    }

    /**
     * Private to this task; null until initGreenDao, which run calls just before installing the
     * crash handler.
     */
    private var mDaoSession: DaoSession? = null
    /**
     * 初始化SDK
     */
    fun initPolyvCilent() {
        //验证SDK
        PolyvSDKClient.getInstance()
            .setConfig(
                "YOUR_POLYV_SDK_CONFIG"
                , aeskey
                , iv
                , mApplication
            )
        //配置sdk相关设置
        PolyvSDKClient.getInstance().initSetting(mApplication)
        //错误反馈（Crash捕捉）
        PolyvSDKClient.getInstance().initCrashReport(mApplication)
        //设置缓存目录
        setDownloadDir()
        //设置缓存同时连接的数量
        PolyvDownloaderManager.setDownloadQueueCount(3)

        val config = ImageLoaderConfiguration.createDefault(mApplication)
        ImageLoader.getInstance().init(config)
    }

    /**
     * 设置缓存目录信息
     */
    private fun setDownloadDir() {
        val downloadDirs = PolyvStorageUtils.getExternalFilesDirs(mApplication)
        // With no external files dirs, nothing is set and the mount callback is never registered;
        // downLoadSaveDirNew stays uninitialised, so reading it throws.
        if (downloadDirs.size == 0) {
            return
        }
        // Only the first returned directory is used; for a dir /x, the SDK gets /x/polyvdownload.
        downLoadSaveDirNew = File(downloadDirs[0], "polyvdownload")
        //外置记录
        println("##### downloadDir =" + downLoadSaveDirNew.absolutePath)
        PolyvSDKClient.getInstance().setDownloadDir(downLoadSaveDirNew)

        // 更新所有缓存目录的信息
        val subDirList = ArrayList<File>()
        // Inside the callback, subDirList gets the external-card dir when there is one, then the
        // internal dir, and is handed to the SDK as one list.
        PolyvDevMountInfo.getInstance().init(mApplication) {
            // Without an SD card, the callback returns early, so downLoadSaveDir and the sub-dir
            // list are never set.
            if (!PolyvDevMountInfo.getInstance().isSDCardAvaiable) {
                return@init
            }
            val externalSDCardPath = PolyvDevMountInfo.getInstance().getExternalSDCardPath()

            if (!TextUtils.isEmpty(externalSDCardPath)) {
                // For card path /sd, this gives /sd/Android/data/<package>/polyvdownload, the
                // app-specific folder on that card.
                val downloadDir =
                    externalSDCardPath + File.separator + "Android" + File.separator + "data" + File.separator + mApplication.packageName + File.separator + "polyvdownload"
                val dirFile = File(downloadDir)
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }

                // Any exception from the count call is swallowed, so the directory is still added
                // afterwards.
                try {
                    CountUtils.addAppCount(
                        AppCountEnum.C10086,
                        mApplication,
                        "hpone_type&" + Build.MANUFACTURER,
                        "phone_catetery&" + Build.PRODUCT
                    )
                } catch (e: Exception) {
                }

                subDirList.add(dirFile)
            }
            // For internal path /in, this is /in/polyvdownload, always added after any
            // external-card dir.
            downLoadSaveDir =
                File(PolyvDevMountInfo.getInstance().getInternalSDCardPath() + File.separator + "polyvdownload")
            if (!downLoadSaveDir.exists()) {
                downLoadSaveDir.mkdirs()
            }
            subDirList.add(downLoadSaveDir)
            PolyvSDKClient.getInstance().setSubDirList(subDirList)
        }
    }

    /**
     * 初始化金融SDK
     */
    private fun initFqlPay() {
        val ixlelorClientId = "YOUR_FQL_CLIENT_ID"
        FqlPaySDK.with(mApplication)
            .setClientId(ixlelorClientId)
            .setDebug(false)
            .init()
    }

    /**
     * 保存目录（内置存储）
     */
    lateinit var downLoadSaveDir: File

    /** 处理程序bug挂掉时 */
    var restartHandler: Thread.UncaughtExceptionHandler = Thread.UncaughtExceptionHandler { thread, ex ->
        val sw = StringWriter()
        // The trace of ex and each of its causes is written into one string and logged at info
        // level under tag sss. The process is then killed without calling any earlier handler.
        val pw = PrintWriter(sw)
        ex.printStackTrace(pw)
        var cause: Throwable? = ex.cause
        // printStackTrace already prints Caused by sections, so this loop makes each cause appear
        // again in the output.
        while (cause != null) {
            cause.printStackTrace(pw)
            cause = cause!!.cause
        }
        pw.flush()
        pw.close()
        Log.i("sss", sw.toString())

        // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        android.os.Process.killProcess(android.os.Process.myPid())

    }

    private fun initHotFix() {
        var versionName = "1.0.0"
        try {
            versionName = mApplication.packageManager.getPackageInfo(mApplication.packageName, 0).versionName!!
        } catch (e: Exception) {
        }

        SophixManager.getInstance().setContext(mApplication)
            .setAppVersion(versionName)
            .setAesKey(null)
            .setEnableDebug(true)
            .setPatchLoadStatusStub(object : PatchLoadStatusListener {
                override fun onLoad(mode: Int, code: Int, info: String?, handlerVersion: Int) {
                    // 补丁加载回调通知
                    if (code == 1) {
                        // 表明补丁加载成功
                    } else if (code == 12) {
                        // 表明新补丁生效需要重启
                        android.os.Process.killProcess(android.os.Process.myPid())
                    } else {
                        // 其它错误信息
                        MyToast.show(mApplication, "" + code)
                    }
                }
            }).initialize()
    }

    /**
     * 自定义标题栏颜色
     */
    private fun customFqlUI() {
        // Sets a white title and custom enter and exit animations for the FqlPay SDK's start and
        // finish transitions.
        FqlPaySDK.setCustomUI(
            UIConfig()
                .setTitleColor(Color.WHITE)
                .overrideStartTransition(R.anim.ixlelor_start_enter, R.anim.ixlelor_start_exit)
                .overrideFinishTransition(R.anim.ixlelor_finish_enter, R.anim.ixlelor_finish_exit)
        )
    }

    /**
     * Opens the same myDao.db file as InitTask2 but with its own helper, so each task holds a
     * separate DaoSession.
     */
    private fun initGreenDao() {
        val helper = DaoMaster.DevOpenHelper(mApplication, "myDao.db")
        val db = helper.writableDatabase
        val mDaoMaster = DaoMaster(db)
        mDaoSession = mDaoMaster!!.newSession()
    }

}
