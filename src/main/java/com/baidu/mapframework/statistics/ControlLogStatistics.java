package com.baidu.mapframework.statistics;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Control statistics: records each control log it is given (tag, and its arguments as JSON),
 * keeping the latest ones.
 */
public class ControlLogStatistics {
    private static final int MAX = 500;
    private static final ControlLogStatistics INSTANCE = new ControlLogStatistics();
    private final List<String> logs = new ArrayList<>();

    public static ControlLogStatistics getInstance() {
        return INSTANCE;
    }

    public void addLog(String tag) {
        record(tag);
    }

    public void addLogWithArgs(String tag, JSONObject args) {
        record(args == null ? tag : tag + " " + args);
    }

    private synchronized void record(String log) {
        Log.d("ControlLog", log);
        logs.add(log);
        if (logs.size() > MAX) {
            logs.remove(0);
        }
    }

    public synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }
}
