package com.talrinex.phone.kotlin.stater;

import android.app.Application;
import android.content.Context;

import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.kotlin.stater.task.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the start-up tasks: each after the tasks it depends on, the main-thread ones on the caller
 * of {@link #start()}, the others on a thread pool; {@link #await()} waits for those that need
 * waiting for. A task listed among its own dependencies, or a dependency that was not added, is
 * not waited for.
 */
public class LauncherStarter {

    private static final String TAG = "LauncherStarter";
    private static Application sApplication;

    private final List<Task> mTasks = new ArrayList<>();
    private final Map<Class<? extends Task>, CountDownLatch> mFinished = new HashMap<>();
    private CountDownLatch mWaitLatch;

    /** Must be called (with the Application) before any task is made. */
    public static void init(Context context) {
        sApplication = (Application) context.getApplicationContext();
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static LauncherStarter createInstance() {
        return new LauncherStarter();
    }

    public LauncherStarter addTask(Task task) {
        mTasks.add(task);
        mFinished.put(task.getClass(), new CountDownLatch(1));
        return this;
    }

    public void start() {
        List<Task> sorted = sort();
        int waitCount = 0;
        for (Task task : sorted) {
            if (task.needWait() && !task.runOnMainThread()) {
                waitCount++;
            }
        }
        mWaitLatch = new CountDownLatch(waitCount);
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, Runtime.getRuntime().availableProcessors() - 1));
        for (final Task task : sorted) {
            if (task.runOnMainThread()) {
                execute(task);
            } else {
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        execute(task);
                    }
                });
            }
        }
        // The threads end once the queued tasks are done. A worker task is queued in sorted order:
        // after the main-thread tasks sorted before it, so that what those set up on the main
        // thread is in place first, and before a main-thread task that waits for it.
        pool.shutdown();
    }

    /** Blocks until every worker-thread task with needWait() has finished. */
    public void await() {
        try {
            mWaitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void execute(Task task) {
        try {
            for (Class<? extends Task> dependency : dependencies(task)) {
                mFinished.get(dependency).await();
            }
            long begin = System.currentTimeMillis();
            task.run();
            LogUtil.d(TAG, task.getClass().getSimpleName() + " took " + (System.currentTimeMillis() - begin) + " ms");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            mFinished.get(task.getClass()).countDown();
            if (task.needWait() && !task.runOnMainThread()) {
                mWaitLatch.countDown();
            }
        }
    }

    /** The added tasks this one waits for (itself excluded). */
    private List<Class<? extends Task>> dependencies(Task task) {
        List<Class<? extends Task>> result = new ArrayList<>();
        if (task.dependsOn() != null) {
            for (Class<? extends Task> dependency : task.dependsOn()) {
                if (dependency != task.getClass() && mFinished.containsKey(dependency)) {
                    result.add(dependency);
                }
            }
        }
        return result;
    }

    /**
     * Orders the tasks so each comes after its dependencies; among the tasks ready to go, the
     * needRunAsSoon ones come first, then the order they were added in.
     */
    private List<Task> sort() {
        List<Task> remaining = new ArrayList<>(mTasks);
        List<Task> sorted = new ArrayList<>();
        List<Class<? extends Task>> placed = new ArrayList<>();
        while (!remaining.isEmpty()) {
            Task next = null;
            for (Task task : remaining) {
                if (placed.containsAll(dependencies(task)) && (next == null || task.needRunAsSoon() && !next.needRunAsSoon())) {
                    next = task;
                }
            }
            if (next == null) {
                throw new IllegalStateException("start-up tasks depend on each other in a cycle: " + remaining);
            }
            remaining.remove(next);
            sorted.add(next);
            placed.add(next.getClass());
        }
        return sorted;
    }
}
