/*
 * Picks a pool from the config's setup flag and wraps the task, so each run lowers its thread
 * priority and logs runtime exceptions instead of passing them to the pool.
 */
package com.baidu.mapframework.nirvana.concurrent;

import android.os.Process;
import android.util.Log;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on background threads: setup tasks on their own pool so data work never holds them
 * up. A task's exception is logged with its module.
 */
public class ConcurrentManager {
    /**
     * Data tasks run on two threads at once, while setup tasks run one at a time, in submission
     * order, on their own thread.
     */
    private static final ExecutorService DATA = Executors.newFixedThreadPool(2, r -> thread(r, "nirvana-data"));
    private static final ExecutorService SETUP = Executors.newSingleThreadExecutor(r -> thread(r, "nirvana-setup"));

    private static Thread thread(Runnable r, String name) {
        Thread t = new Thread(r, name);
        // Daemon threads do not keep the process alive.
        t.setDaemon(true);
        return t;
    }

    public static void executeTask(final Module module, final ConcurrentTask task, ScheduleConfig config) {
        // A null config sends the task to the data pool.
        ExecutorService pool = config != null && config.isSetup() ? SETUP : DATA;
        pool.execute(() -> {
            // The priority is set on each run, because pool threads are reused across tasks.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            try {
                task.run();
            } catch (RuntimeException e) {
                // Only RuntimeException is caught here. The module is logged through its toString.
                Log.e("ConcurrentManager", "task of " + module + " failed", e);
            }
        });
    }
}
