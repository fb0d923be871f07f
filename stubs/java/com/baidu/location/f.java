package com.baidu.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the location SDK's service (not rebuilt here). It reports the fix that a test or a
 * run sets with {@link #setLocation}: longitude and latitude in BD09, with optional extras
 * "floor", "building" (strings), "cityCode" (int) and "cityName".
 */
public class f extends Service {

    public interface Listener {
        /** location is null when the fix is lost */
        void onLocation(Location location);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile Location current;

    /** Adds a listener; it gets the current fix at once when there is one. */
    public static void addListener(Listener listener) {
        LISTENERS.add(listener);
        Location location = current;
        if (location != null) {
            listener.onLocation(location);
        }
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    /** Sets the fix reported to the listeners; null reports no fix. */
    public static void setLocation(Location location) {
        current = location;
        for (Listener l : LISTENERS) {
            l.onLocation(location);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
