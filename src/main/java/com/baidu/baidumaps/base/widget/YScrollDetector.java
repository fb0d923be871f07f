/*
 * Classifies scroll gestures: onScroll answers true for a downward drag that is more vertical than
 * horizontal.
 */
package com.baidu.baidumaps.base.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells a mostly vertical drag that pulls the content down (the finger moves down) from other
 * gestures.
 */
public class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

    public YScrollDetector(CustomWebView webView) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceY is the old y minus the new y, so it is negative as the finger moves down; dx 3
        // with dy -10 gives true.
        return distanceY < 0 && Math.abs(distanceY) > Math.abs(distanceX);
    }
}
