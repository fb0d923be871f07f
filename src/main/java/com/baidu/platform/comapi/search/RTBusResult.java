/*
 * Holds the real-time answer for one station. It is filled either from a message by
 * parsePBToRTBusResult or from JSON by ResultHelper.parseStringToRTBusResult, and both add lines
 * in the order they arrive.
 */
package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.Rtbus;

import java.util.ArrayList;
import java.util.List;

/**
 * Real-time bus at a station: per line the seconds to the next arrival (-1: no more buses today)
 * and the stations it is away.
 */
public class RTBusResult {
    private int requestId;
    public String stationUid;
    public String stationName;
    public final List<Line> lines = new ArrayList<Line>();

    public static class Line {
        public String uid;
        public String name;
        public int arriveTime;
        public int stopsAway;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    /**
     * Builds a new result on each call, so its request id stays 0 until setRequestId is called.
     * Each message line becomes one Line, in order.
     */
    public static RTBusResult parsePBToRTBusResult(Rtbus rtbus) {
        RTBusResult result = new RTBusResult();
        result.stationUid = rtbus.getStationUid();
        result.stationName = rtbus.getStationName();
        for (Rtbus.Line l : rtbus.getLinesList()) {
            Line line = new Line();
            line.uid = l.getUid();
            line.name = l.getName();
            line.arriveTime = l.getArriveTime();
            line.stopsAway = l.getStopsAway();
            result.lines.add(line);
        }
        return result;
    }
}
