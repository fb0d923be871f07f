package com.baidu.mapframework.voice.wakeup;

/**
 * Posted (sticky) on BMEventBus when a wake-up comes while the voice main page shows.
 */
public class WakeUpSuccessEvent {
}
