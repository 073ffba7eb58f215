package com.talrinex.phone.kotlin

import android.content.Context
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication

import com.talrinex.phone.kotlin.stater.LauncherStarter
import com.talrinex.phone.util.LaunchTimer
import com.pelsalix.asycinit.tasks.InitTask1
import com.pelsalix.asycinit.tasks.InitTask2
import com.pelsalix.asycinit.tasks.InitTask3

class MyApplication : MultiDexApplication(){
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Timing starts in attachBaseContext, the earliest application hook.
        LaunchTimer.startRecord()
        MultiDex.install(this)
    }



    override fun onCreate() {
        super.onCreate()
        // init must run before createInstance.
        LauncherStarter.init(this)
        val starter = LauncherStarter.createInstance()
        starter.addTask(InitTask1()).addTask(InitTask2()).addTask(InitTask3())
        starter.start()
        // onCreate does not return until await returns. This keeps the main thread blocked during
        // that wait.
        starter.await()
    }
}
