package com.baidu.platform.comapi.userdatacollect;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * User-action statistics: records each action name it is given, keeping the latest ones.
 */
public class UserdataCollect {
    private static final int MAX = 500;
    private static final UserdataCollect INSTANCE = new UserdataCollect();
    private final List<String> records = new ArrayList<>();

    public static UserdataCollect getInstance() {
        return INSTANCE;
    }

    public synchronized void addRecord(String action) {
        Log.d("UserdataCollect", action);
        records.add(action);
        if (records.size() > MAX) {
            records.remove(0);
        }
    }

    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }
}
