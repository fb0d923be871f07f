/*
 * Ties sensor and event bus registration to the Stateful lifecycle. Creation adds this listener,
 * starts all the sensors and then subscribes to the bus; destruction undoes all three. Heading
 * readings are posted to the main thread, where they set the map's rotation only in COMPASS
 * status. Each CurrentMapStatusEvent makes the sensor manager recompute the rotation sensor's
 * accuracy.
 */
package com.baidu.mapframework.common.mapview;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.common.beans.CurrentMapStatusEvent;
import com.baidu.mapframework.common.sensor.BMSensorManager;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * Takes the device heading while the map is shown: in compass status the map turns with it. A
 * change of the position status sets the sensor rate to match.
 */
public class DefaultSensorEventListener implements Stateful, BMSensorManager.BMSensorListener {
    /**
     * Bound to the main looper, so posted rotations run on the UI thread whichever thread delivers
     * the reading.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());

    @Override
    public void onStateCreate() {
        BMSensorManager.getInstance().addListener(this);
        BMSensorManager.getInstance().registerAllSensorListener();
        BMEventBus.getInstance().regist(this);
    }

    @Override
    public void onStateDestroy() {
        BMEventBus.getInstance().unregist(this);
        BMSensorManager.getInstance().removeListener(this);
        BMSensorManager.getInstance().unregisterAllSensorListener();
    }

    public void onEvent(CurrentMapStatusEvent event) {
        BMSensorManager.getInstance().updateRotationSensorAccuracy();
    }

    /** Called on the sensor thread; the map turns on the main thread. */
    @Override
    public void onSensorChanged(final int iAngleX) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
                // The status is checked when the task runs, not when the reading arrived, so a
                // reading queued before the map leaves COMPASS is dropped.
                if (mapView != null && MapViewConfig.getInstance().getPositionStatus() == MapViewConfig.PositionStatus.COMPASS) {
                    // Reads the whole status and writes it back with only the rotation changed, so
                    // the level and centre stay as they were.
                    MapStatus status = mapView.getMapStatus();
                    status.rotation = iAngleX;
                    mapView.setMapStatus(status);
                }
            }
        });
    }
}
