/*
 * Static helpers that adapt raw sensor readings before BMSensorManager uses them.
 */
package com.baidu.mapframework.common.sensor;

import android.hardware.SensorManager;

/**
 * Sensor helpers of BMSensorManager.
 */
public class BMSensorUtil {
    private static final float ALPHA = 0.3f;

    /**
     * The rotation matrix of a rotation vector. Some devices report five values, which the
     * platform call rejects; only the first four are used.
     */
    public static void getRotationMatrixFromVector(float[] matrix, float[] vector) {
        float[] values = vector;
        // The copy is made only for arrays longer than four; shorter ones go through unchanged.
        if (vector.length > 4) {
            values = new float[4];
            System.arraycopy(vector, 0, values, 0, 4);
        }
        SensorManager.getRotationMatrixFromVector(matrix, values);
    }

    /** Moves the last value a part of the way toward the new one; no last value gives the new. */
    public static float lowPassFilter(int newValue, int lastValue) {
        // A negative last value stands for no earlier reading.
        if (lastValue < 0) {
            return newValue;
        }
        // ALPHA 0.3 moves 30% of the gap: last 100 and new 200 give 130.
        return lastValue + ALPHA * (newValue - lastValue);
    }
}
