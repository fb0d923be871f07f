/*
 * Streams shake events to the page. A start message stores the callback and registers for the
 * accelerometer. Every reading above the threshold, at most one per second, answers that same
 * callback again. A stop message unregisters and drops the callback. Pausing the web view
 * unregisters but keeps the callback, so resuming registers again.
 */
package com.baidu.mapframework.webview.handler;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.baidu.mapframework.webview.IWebViewLifeCycleListener;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;
import com.baidu.platform.comapi.JNIInitializer;

/**
 * "shakeShake" answers each shake of the phone (at most one a second) until {"stop": true};
 * the sensor is off while the web view is paused.
 */
public class ShakeShakeHandler implements IWebSDKMessageHandler, IWebViewLifeCycleListener, SensorEventListener {

    /** About twice gravity, in m/s². */
    private static final float SHAKE_ACCELERATION = 19f;
    /**
     * Minimum gap between two reported shakes, compared against uptime.
     */
    private static final long SHAKE_INTERVAL_MS = 1000;

    /**
     * Non-null while the page wants shakes; onWebViewResume re-registers only then.
     */
    private WebSDKMessage.MessageCallback callback;
    /**
     * Starting one interval below zero lets the very first shake pass, since now minus -1000 is at
     * least 1000 for any uptime.
     */
    private long lastShake = -SHAKE_INTERVAL_MS;

    @Override
    public void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        // Unregistering first stops a repeated start from leaving two registrations; the new
        // callback then replaces the old one.
        unregister();
        // stop answers OK even when nothing was listening.
        if (message.param.optBoolean("stop")) {
            this.callback = null;
            callback.onResponse(Results.of(Results.OK));
            return;
        }
        this.callback = callback;
        // Registering fails when the device has no accelerometer or the manager refuses the
        // listener.
        if (!register()) {
            this.callback = null;
            callback.onResponse(Results.of(Results.FAILED));
        }
    }

    private SensorManager sensorManager() {
        return (SensorManager) JNIInitializer.getCachedContext().getSystemService(Context.SENSOR_SERVICE);
    }

    private boolean register() {
        Sensor sensor = sensorManager().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        return sensor != null && sensorManager().registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private void unregister() {
        sensorManager().unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The magnitude includes gravity, so a phone at rest reads about 9.8. For example (15, 10,
        // 5) gives about 18.7, which is no shake, while (15, 12, 5) gives about 19.85, which is
        // one.
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // uptimeMillis does not change with the wall clock, so the one-second gap holds across
        // clock changes.
        long now = SystemClock.uptimeMillis();
        if (callback != null && Math.sqrt(x * x + y * y + z * z) > SHAKE_ACCELERATION && now - lastShake >= SHAKE_INTERVAL_MS) {
            lastShake = now;
            // One start message may receive many responses, one per shake.
            callback.onResponse(Results.of(Results.OK));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onWebViewResume() {
        if (callback != null) {
            register();
        }
    }

    @Override
    public void onWebViewPause() {
        // callback is kept on purpose so the next resume picks the listening up again.
        unregister();
    }
}
