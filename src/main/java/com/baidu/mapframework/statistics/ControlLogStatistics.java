/*
 * Stateless singleton; both entry points funnel into record, so every log becomes one debug line.
 */
package com.baidu.mapframework.statistics;

import android.util.Log;

import org.json.JSONObject;

/**
 * Control statistics: writes each control log it is given (tag, and its arguments as JSON) to
 * the "ControlLog" log.
 */
public class ControlLogStatistics {
    private static final ControlLogStatistics INSTANCE = new ControlLogStatistics();

    public static ControlLogStatistics getInstance() {
        return INSTANCE;
    }

    public void addLog(String tag) {
        record(tag);
    }

    public void addLogWithArgs(String tag, JSONObject args) {
        // Example: tag click with args {"a":1} logs click {"a":1}; null args log the tag alone.
        record(args == null ? tag : tag + " " + args);
    }

    private void record(String log) {
        Log.d("ControlLog", log);
    }
}
