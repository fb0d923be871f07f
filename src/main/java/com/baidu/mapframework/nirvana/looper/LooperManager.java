/*
 * Posts each task to the main thread after the task's own delay. module and config are not used.
 */
package com.baidu.mapframework.nirvana.looper;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * Runs tasks on the main looper, each after its own delay.
 */
public class LooperManager {

    public static void executeTask(Module module, LooperTask task, ScheduleConfig config) {
        // A new Handler is made for each call. A delay of 0 still posts the task, so it never runs
        // inline.
        new Handler(Looper.getMainLooper()).postDelayed(task, task.getDelay());
    }
}
