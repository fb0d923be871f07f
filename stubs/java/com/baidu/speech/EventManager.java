package com.baidu.speech;

/**
 * Stand-in for the speech SDK's event manager: commands go in through {@link #send}, events come
 * back to the registered listeners.
 */
public interface EventManager {
    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
