package com.talrinex.phone

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication

import com.talrinex.phone.greenDao.db.DaoSession
import com.talrinex.phone.kotlin.stater.LauncherStarter
import com.talrinex.phone.util.LaunchTimer
import com.talrinex.phone.util.PolyvStorageUtils
import com.talrinex.phone.util.UIUtils
import com.pelsalix.asycinit.tasks.InitTask1
import com.pelsalix.asycinit.tasks.InitTask2
import com.pelsalix.asycinit.tasks.InitTask3

import java.io.File

class LiveApplication : MultiDexApplication(){
    /**
     * Polyv download dir on external storage, the one InitTask3 gives the SDK; null when there is
     * no external files dir.
     */
    @JvmField
    var downLoadSaveDirNew: File? = null

    private var initTask2: InitTask2? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Timing starts in attachBaseContext, the earliest application hook.
        LaunchTimer.startRecord()
        MultiDex.install(this)
    }



    override fun onCreate() {
        super.onCreate()
        sApplication = this
        // Float windows of an earlier run of the application (tests) are gone with it.
        UIUtils.destroyFloatWindow()
        val downloadDirs = PolyvStorageUtils.getExternalFilesDirs(this)
        if (downloadDirs.size > 0) {
            downLoadSaveDirNew = File(downloadDirs[0], "polyvdownload")
        }
        // init must run before createInstance.
        LauncherStarter.init(this)
        val starter = LauncherStarter.createInstance()
        initTask2 = InitTask2()
        starter.addTask(InitTask1()).addTask(initTask2!!).addTask(InitTask3())
        starter.start()
        // onCreate does not return until await returns. This keeps the main thread blocked during
        // that wait.
        starter.await()
    }

    /**
     * The push inbox database session that InitTask2 opens; null until InitTask2 has reached it.
     */
    fun getDaoSession(): DaoSession? {
        return initTask2?.getDaoSession()
    }

    companion object {
        private var sApplication: LiveApplication? = null

        @JvmStatic
        fun getApplication(): Application? {
            return sApplication
        }

        /** True on Xiaomi phones (MIUI). */
        @JvmStatic
        fun isMiUi(): Boolean {
            return "Xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)
        }

        /** True on a large screen (tablet). */
        @JvmStatic
        fun isPad(context: Context): Boolean {
            return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }
    }
}
