/*
 * Turns device orientation readings into one heading angle in degrees and sends it to listeners.
 * Registration runs as a background task. That task starts a dedicated handler thread and
 * registers this object for the rotation-vector sensor or, failing that, the orientation sensor,
 * at a faster rate in compass mode. Each event becomes an angle in 0..359, is adjusted for display
 * rotation, passed to the navigation manager, smoothed against the previous angle and delivered to
 * each listener. The register, unregister and re-rate paths share lock and mIsRegisted, so
 * registering again does nothing until an unregister clears the flag.
 */
package com.baidu.mapframework.common.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.baidunavis.BaiduNaviManager;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.util.SensorAlgoFilter;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.JNIInitializer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 传感器的adapter
 */
public class BMSensorManager implements SensorEventListener {

    /**
     * Created on the first getInstance call, using the cached application context.
     */
    private static BMSensorManager mInstance;

    private Context mContext;
    private MapViewConfig mMapViewConfig;
    /**
     * Last delivered angle. It is -1 until the first event, and getAngle returns that value before
     * any reading.
     */
    private int mIAngleX = -1;
    private SensorAlgoFilter mSensorAlgoFilter;

    // 方向值
    private float[] mOrientValues = new float[3];
    // 方向矩阵
    private float[] mRotateMatrix = new float[9];

    private SensorManager mSensorManager = null;

    // 旋转矢量传感器
    private Sensor mRotationSensor = null;

    /**
     * True while this object is registered with the system sensor manager; read and written under
     * lock.
     */
    private boolean mIsRegisted;
    private Object lock = new Object();

    // 注册传感器所在线程
    private HandlerThread mSensorThread;

    /**
     * Handler on the sensor thread's looper, passed to registerListener, so sensor callbacks and
     * therefore listener callbacks run on that thread.
     */
    private Handler mSensorHandler;


    // 当前传感器刷新频率
    private int currentSensorDelay = SensorManager.SENSOR_DELAY_NORMAL;

    public static interface BMSensorListener {
        public void onSensorChanged(int iAngleX);
    }


    /**
     * Copy-on-write, so adding or removing a listener, even from inside a callback, does not
     * disturb the loop in onSensorChanged, which walks a snapshot.
     */
    private List<BMSensorListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The sensor manager and rotation sensor cached here are used only by onSensorChanged. If the
     * lookup throws, both stay null and onSensorChanged ignores every event.
     */
    public BMSensorManager(Context context) {
        this.mContext = context;
        mMapViewConfig = MapViewConfig.getInstance();
        mSensorAlgoFilter = new SensorAlgoFilter();
        try {
            this.mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            // 获取旋转矢量传感器
            mRotationSensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }catch (Exception e){
            this.mSensorManager = null;
            mRotationSensor = null;
        }
        mIsRegisted = false;
    }



    /**
     * Makes a new thread on each call, and registerSensorListenerToSystem calls it on each real
     * registration attempt. Exceptions are swallowed, which leaves the handler fields as they
     * were.
     */
    private void startNewThread(){
        try {
            mSensorThread = new HandlerThread("BMSensorThread");
            mSensorThread.start();
            mSensorHandler = new Handler(mSensorThread.getLooper());
        } catch (Exception e) {
        }

    }

    public static BMSensorManager getInstance() {
        if (mInstance == null) {
            Context context = JNIInitializer.getCachedContext();
            mInstance = new BMSensorManager(context);
        }
        return mInstance;
    }

    public void addListener(BMSensorListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BMSensorListener listener) {
        listeners.remove(listener);
    }

    /**
     * 注册sensor
     */
    public void registerAllSensorListener() {
        // Runs on the sensor module's task queue, so this returns before registration happens, and
        // the boolean result is dropped.
        ConcurrentManager.executeTask(Module.SENSOR_MODULE, new ConcurrentTask() {

            @Override
            public void run() {
                registerSensorListenerToSystem();
            }
        }, ScheduleConfig.forSetupData());
    }

    /**
     * 取消注册 sensor
     */
    public void unregisterAllSensorListener() {
        // While navigation is under way the sensors stay registered, because navigation also
        // consumes the angle.
        if (!BaiduNaviManager.getInstance().isNaviBegin()) {
            unregisterSensorListenerFromSystem();
        }
    }

    /**
     * 系统注册传感器
     *
     * @return true/false
     */
    private boolean registerSensorListenerToSystem() {
        synchronized (lock) {
            // Makes registration idempotent: a second call while registered neither starts a
            // thread nor registers again.
            if (this.mIsRegisted) {
                return true;
            }

            SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return false;
            }
            // The thread must exist first, because registerCommonSensorListener hands its handler
            // to the system.
            startNewThread();

            this.mIsRegisted = registerCommonSensorListener();
            if (!this.mIsRegisted){
                // Stops the just-started thread when no sensor could be registered, so no idle
                // looper is left running.
                mSensorThread.quit();
            }
            return this.mIsRegisted;
        }
    }

    /**
     * 注册常规sensor
     * @return true/false
     */
    private boolean registerCommonSensorListener() {
        SensorManager sensorManager = null;
        try {
            sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        }catch (Exception e){
            sensorManager = null;
        }
        if (sensorManager == null) {
            return false;
        }
        Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        Sensor orientSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        boolean registSuc = false;
        // The rotation vector is used only when both sensor types exist and isShaBi is false;
        // otherwise the code goes straight to the orientation fallback.
        if (rotationSensor != null && orientSensor != null && !isShaBi()){
            try {
                // Compass mode gets the faster GAME rate. currentSensorDelay records the chosen
                // rate so updateRotationSensorAccuracy can tell whether re-registering is needed.
                if (mMapViewConfig.getPositionStatus() == MapViewConfig.PositionStatus.COMPASS) {
                    currentSensorDelay = SensorManager.SENSOR_DELAY_GAME;
                    registSuc = sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_GAME,
                            mSensorHandler);
                }else{
                    currentSensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
                    registSuc = sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL,
                            mSensorHandler);
                }
            }catch (Exception ignored) {
            }

        }

        // Fallback to the orientation sensor when the rotation-vector registration was skipped,
        // threw or returned false.
        if (!registSuc && orientSensor != null){
            try {
                if (mMapViewConfig.getPositionStatus() == MapViewConfig.PositionStatus.COMPASS) {
                    currentSensorDelay = SensorManager.SENSOR_DELAY_GAME;
                    registSuc = sensorManager.registerListener(this, orientSensor, SensorManager.SENSOR_DELAY_GAME,
                            mSensorHandler);
                }else{
                    currentSensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
                    registSuc = sensorManager.registerListener(this, orientSensor, SensorManager.SENSOR_DELAY_NORMAL,
                            mSensorHandler);
                }
            }catch (Exception ignored){
            }
        }
        return registSuc;
    }

    /**
     * True for a fixed list of models of one brand, matched by case-sensitive equals, and for
     * every model of another brand, matched ignoring case. Those devices always take the
     * orientation-sensor path.
     */
    private boolean isShaBi() {

        // honour  PE-TL10
        // honour  PE-CL00
        // honour  PE-TL00M
        // honour  PE-TL20
        // honour  PE-UL00
        // 机型做出特殊处理，统一使用旧的逻辑
        boolean isHuaweiShaBi = (Build.BRAND.equals("Huawei")
                && (Build.MODEL.equals("PE-TL10")
                || Build.MODEL.equals("PE-CL00")
                || Build.MODEL.equals("PE-TL00M")
                || Build.MODEL.equals("PE-TL20")
                || Build.MODEL.equals("PE-UL00")));

        if (isHuaweiShaBi) {
            return true;
        }

        // 魅族全系列走老算法
        if ("Meizu".equalsIgnoreCase(Build.BRAND)) {
            return true;
        }

        return false;
    }


    /**
     * 系统取消注册传感器
     */
    private void unregisterSensorListenerFromSystem() {
        if (this == null) {
            return;
        }
        synchronized (lock) {
            // Quits the thread even when nothing is registered, so any thread left by an earlier
            // attempt is stopped.
            if (mSensorThread != null){
                mSensorThread.quit();
            }

            if (!this.mIsRegisted) {
                return;
            }

            SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return;
            }

            Sensor orientSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

            // unregisterListener(this) detaches this object from every sensor at once. The flag is
            // cleared only if the device has at least one of the two sensor types.
            if (orientSensor != null || rotationSensor != null) {
                this.mIsRegisted = false;
                try {
                    sensorManager.unregisterListener(this);
                } catch (Exception ignored) {
                }

            }
        }
    }

    /**
     * Re-registers so the sampling rate follows the current position mode. It returns false when
     * not registered, when nothing needs to change, or when no rotation-vector sensor exists.
     */
    public boolean updateRotationSensorAccuracy() {
        synchronized (lock) {

            if (!mIsRegisted) {
                return false;
            }

            // Example: rate NORMAL and mode NORMAL means no change is needed. Any other pairing,
            // such as rate GAME after leaving compass mode, falls through and re-registers.
            if (currentSensorDelay == SensorManager.SENSOR_DELAY_NORMAL && MapViewConfig.getInstance().getPositionStatus() == MapViewConfig.PositionStatus.NORMAL) {
                return false;
            }

            SensorManager sensorManager  = null;
            try {
                sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            }catch (Exception e){
                sensorManager = null;
            }
            if (sensorManager == null) {
                return false;
            }
            Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (rotationSensor != null) {
                // Java monitors are reentrant, so these nested calls take lock again without
                // blocking. Registering again picks the rate from the current mode.
                unregisterSensorListenerFromSystem();
                return registerSensorListenerToSystem();
            }
        }
        return false;
    }

    public int getAngle() {
        return mIAngleX;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // No op
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only orientation and rotation-vector events are handled.
        if (event.sensor.getType() != Sensor.TYPE_ORIENTATION && event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }

        if (mSensorManager == null) {
            return;
        }

        int type = event.sensor.getType();
        // Rotation-vector events refresh mOrientValues, which getOrientation fills with azimuth,
        // pitch and roll in radians. Orientation events leave them untouched.
        if ((mRotationSensor != null) && (Sensor.TYPE_ROTATION_VECTOR == type)) {
            if (Sensor.TYPE_ROTATION_VECTOR == type) {
                BMSensorUtil.getRotationMatrixFromVector(mRotateMatrix, event.values);
                SensorManager.getOrientation(mRotateMatrix, mOrientValues);
            }
        }

        int iAngleX = 0;
        int orientDiff = 0;
        WindowManager windowManager = null;
        try {
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }catch (Exception e){
            windowManager = null;
        }

        if (windowManager == null) {
            return;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return;
        }

        try {
            // getRotation gives 0 to 3 quarter turns, so the offset is 0, 90, 180 or 270 degrees.
            orientDiff = 90 * display.getRotation();
        }catch (Exception e){
            return;
        }

        if (Sensor.TYPE_ORIENTATION == type) {
            // values[0] is already in degrees. The display offset is wrapped into 0..359, as in
            // the rotation-vector branch below.
            iAngleX = (int) mSensorAlgoFilter.execute(event.values[0]);
            // Example: a filtered value of 300 with rotation 1 gives (300 + 90) % 360 = 30.
            iAngleX = (iAngleX + orientDiff) % 360;
        } else {
            if (type == Sensor.TYPE_ROTATION_VECTOR) {
                // With an unrotated display the heading is azimuth minus roll; with a rotated
                // display it is azimuth minus pitch, plus the display offset.
                if (orientDiff == 0) {
                    iAngleX = (int) Math.toDegrees(mOrientValues[0] - mOrientValues[2]) + orientDiff;
                } else {
                    iAngleX = (int) Math.toDegrees(mOrientValues[0] - mOrientValues[1]) + orientDiff;
                }
                // Brings negative and over-range values into 0..359. Example: -1.0 rad is -57
                // degrees, and (-57 + 360) % 360 = 303.
                iAngleX = (iAngleX + 360) % 360;
            }
        }
        // The navigation manager gets the unsmoothed angle; only listeners and getAngle see the
        // smoothed value.
        BaiduNaviManager.getInstance().setSensor(iAngleX);
        BaiduNaviManager.getInstance().triggerStartSensorData(
                iAngleX,
                (float)Math.toDegrees(event.values[1]), (float)Math.toDegrees(event.values[2]));
        // Smooths only small changes. A jump of 30 degrees or more, including a wrap such as 359
        // to 1 (a difference of 358), is taken as is. The first event is compared with the initial
        // -1.
        if (Math.abs(mIAngleX - iAngleX) < 30) {
            iAngleX = (int) BMSensorUtil.lowPassFilter(iAngleX, mIAngleX);
        }
        mIAngleX = iAngleX;
        // Listeners run on the sensor handler thread, not on the thread that added them.
        for (BMSensorListener listener : listeners) {
            listener.onSensorChanged(iAngleX);
        }

    }



}
