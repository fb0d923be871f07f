/*
 * An immutable result holder: one flag, set at construction.
 */
package com.baidu.mapframework.voice.wakeup;

/**
 * Posted (sticky) on BMEventBus when the wake-up engine reports its outcome; false after an error.
 */
public class WakeUpEvent {
    public final boolean success;

    public WakeUpEvent(boolean success) {
        this.success = success;
    }
}
