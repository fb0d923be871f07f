/*
 * A running flag that callers set and clear around a build. It schedules nothing itself.
 */
package com.baidu.mapframework.favorite;

/**
 * Guards FavoritePois.getAllFavInfo against re-entry: it runs from markProcessRuning to
 * markProcessEnd.
 */
class GetFavInfoTimer {
    /**
     * volatile so that a check on one thread sees a mark made on another.
     */
    volatile boolean timerRuning = false;

    void markProcessRuning() {
        timerRuning = true;
    }

    void markProcessEnd() {
        timerRuning = false;
    }
}
