/*
 * Keys passed with each task, as the JSON handler passes one to LooperManager.executeTask.
 */
package com.baidu.mapframework.nirvana.module;

/**
 * The app modules that tasks and requests run for.
 */
public enum Module {
    COMMON_WIDGET_MODULE,
    LIVE_ROOM_MODULE,
    LOG_STATISTICS_MODULE,
    SENSOR_MODULE,
    VIDEO_UPLOAD_MODULE
}
