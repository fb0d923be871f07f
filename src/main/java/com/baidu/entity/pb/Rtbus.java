/*
 * Holds live arrivals at one station: its uid and name plus one Line entry per line, each with an
 * arrival time and stop count. Lines are kept in the order addLines receives them, and
 * getLinesList returns that same list.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

/**
 * Real-time bus at a station: for each line asked, the seconds until the next bus arrives (-1
 * when none runs any more today) and how many stations away it is.
 */
public final class Rtbus extends MessageMicro {
    private String stationUid = "";
    private String stationName = "";
    private final List<Line> lines = new ArrayList<Line>();

    public String getStationUid() { return stationUid; }
    public Rtbus setStationUid(String value) { stationUid = value; return this; }
    public String getStationName() { return stationName; }
    public Rtbus setStationName(String value) { stationName = value; return this; }
    public List<Line> getLinesList() { return lines; }
    public Rtbus addLines(Line value) { lines.add(value); return this; }

    public static final class Line extends MessageMicro {
        private String uid = "";
        private String name = "";
        /**
         * Seconds until arrival; it defaults to zero, so a line never set reads as arriving now
         * rather than as the -1 no-more-buses value.
         */
        private int arriveTime;
        /**
         * Also zero until set, so an unset line reads as its bus being at this station.
         */
        private int stopsAway;

        public String getUid() { return uid; }
        public Line setUid(String value) { uid = value; return this; }
        public String getName() { return name; }
        public Line setName(String value) { name = value; return this; }
        public int getArriveTime() { return arriveTime; }
        public Line setArriveTime(int value) { arriveTime = value; return this; }
        public int getStopsAway() { return stopsAway; }
        public Line setStopsAway(int value) { stopsAway = value; return this; }
    }
}
