package com.talrinex.phone.kotlin.stater.task;

import android.app.Application;

import com.talrinex.phone.kotlin.stater.LauncherStarter;

import java.util.List;

/**
 * One piece of start-up work run by {@link LauncherStarter}. By default it runs on a worker
 * thread, nobody waits for it, and it depends on no other task.
 */
public abstract class Task {

    /** The application being started (from LauncherStarter.init). */
    protected Application mApplication = LauncherStarter.getApplication();

    public abstract void run();

    /** Tasks (by class) that must have finished before this one runs. */
    public List<Class<? extends Task>> dependsOn() {
        return null;
    }

    /** True: LauncherStarter.await() returns only once this task has finished. */
    public boolean needWait() {
        return false;
    }

    /**
     * True (the default): runs on the thread that calls start(), not on a worker thread. A task that
     * may run in the background says so, as InitTask2 does.
     */
    public boolean runOnMainThread() {
        return true;
    }

    /** True: started before the other tasks whose dependencies are met too. */
    public boolean needRunAsSoon() {
        return false;
    }
}
