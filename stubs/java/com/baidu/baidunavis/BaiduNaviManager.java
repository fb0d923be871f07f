package com.baidu.baidunavis;

/**
 * Stand-in for the navigation SDK's manager (not rebuilt here): navigation never begins, and it
 * keeps the last heading handed to it.
 */
public class BaiduNaviManager {
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private volatile int mSensorAngle = -1;

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public boolean isNaviBegin() {
        return false;
    }

    public void setSensor(int angle) {
        mSensorAngle = angle;
    }

    public void triggerStartSensorData(int angle, float pitch, float roll) {
        mSensorAngle = angle;
    }

    public int getSensorAngle() {
        return mSensorAngle;
    }
}
