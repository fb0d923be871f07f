package com.baidu.speech;

/**
 * Stand-in for the speech SDK's event listener: receives the events an {@link EventManager} reports.
 */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
