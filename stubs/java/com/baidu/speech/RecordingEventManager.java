package com.baidu.speech;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the speech SDK's engine behind an event manager ("wp" wake-up, "asr" recogniser):
 * it records each command sent and hands the events a run or test reports to the listeners.
 */
public class RecordingEventManager implements EventManager {
    /** Each command sent, as {name, params}. */
    public final List<String[]> sent = new ArrayList<>();
    public final String name;
    private final List<EventListener> listeners = new ArrayList<>();

    RecordingEventManager(String name) {
        this.name = name;
    }

    @Override
    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void send(String name, String params, byte[] data, int offset, int length) {
        // Only records the command; unlike the SDK's send, it starts no engine, so no event
        // follows unless report is called.
        sent.add(new String[]{name, params});
    }

    /** The last command sent, or null. */
    public String[] lastSent() {
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /** Reports an engine event to every listener. */
    public void report(String event, String params) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event, params, null, 0, 0);
        }
    }
}
