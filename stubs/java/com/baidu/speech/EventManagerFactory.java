package com.baidu.speech;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the speech SDK's factory (the recogniser and wake-up engine are not rebuilt). It
 * makes a {@link RecordingEventManager} per call, or null, as the SDK fails, when the app may not
 * record audio; the last one made for a name stays reachable for a run or test.
 */
public class EventManagerFactory {
    private static final Map<String, RecordingEventManager> CREATED = new HashMap<>();

    public static EventManager create(Context context, String name) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        RecordingEventManager manager = new RecordingEventManager(name);
        CREATED.put(name, manager);
        return manager;
    }

    public static RecordingEventManager created(String name) {
        return CREATED.get(name);
    }
}
