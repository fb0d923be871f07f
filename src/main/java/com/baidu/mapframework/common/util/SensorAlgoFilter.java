/*
 * Keeps the last five readings as sine and cosine in a ring buffer and returns their circular mean
 * in the range 0 to 360.
 */
package com.baidu.mapframework.common.util;

/**
 * Smooths a compass heading in degrees: the mean of the last few readings, taken on the circle so
 * that 359 and 1 average to 0.
 */
public class SensorAlgoFilter {
    private static final int SIZE = 5;
    private final double[] mSin = new double[SIZE];
    private final double[] mCos = new double[SIZE];
    private int mCount;
    private int mNext;

    /**
     * Synchronized so that readings arriving from several threads do not interleave their updates
     * of the buffer. Example: after 359 and 1, the sines cancel and the cosines sum to nearly 2,
     * so atan2 gives 0.
     */
    public synchronized float execute(float degrees) {
        double rad = Math.toRadians(degrees);
        mSin[mNext] = Math.sin(rad);
        mCos[mNext] = Math.cos(rad);
        // Overwrites the oldest slot once five readings are held.
        mNext = (mNext + 1) % SIZE;
        mCount = Math.min(SIZE, mCount + 1);
        double sin = 0;
        double cos = 0;
        // Until the buffer fills, only the first mCount slots have been written, and the loop
        // reads just those.
        for (int i = 0; i < mCount; i++) {
            sin += mSin[i];
            cos += mCos[i];
        }
        double mean = Math.toDegrees(Math.atan2(sin, cos));
        // atan2 returns values from -180 to 180; negative results are shifted into 0 to 360.
        return (float) (mean < 0 ? mean + 360 : mean);
    }
}
