/*
 * Hands every caller the same TaskManager, created once when the class is loaded.
 */
package com.baidu.mapframework.app.fpstack;

/**
 * Gives the app's one task manager.
 */
public class TaskManagerFactory {
    private static final TaskManager TASK_MANAGER = new TaskManager();

    public static TaskManager getTaskManager() {
        return TASK_MANAGER;
    }
}
