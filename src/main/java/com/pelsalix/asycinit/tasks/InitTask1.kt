/*
 * Startup task with no dependencies that registers RxPaparazzo, switches off LogUtils output and
 * obtains the UMShareAPI instance, all using mApplication.
 */
package com.pelsalix.asycinit.tasks

import com.blankj.utilcode.util.LogUtils
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo
import com.talrinex.phone.kotlin.stater.task.Task
import com.umeng.socialize.UMShareAPI

class InitTask1 : Task() {


    override fun dependsOn(): MutableList<Class<out Task>> {
        return mutableListOf()
    }

    override fun needWait(): Boolean =true

    override fun run() {
        RxPaparazzo.register(mApplication)
        initLogUtils()
        UMShareAPI.get(mApplication)
    }

    /**
     * 关闭日志
     */
    private fun initLogUtils() {
        // With the switch off, LogUtils calls print nothing from this point on.
        LogUtils.getConfig().setLogSwitch(false)
    }
}
