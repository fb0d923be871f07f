/*
 * Describes one line's live buses: the line's uid and name plus a list of Bus entries, each
 * holding a station index and coordinates. Setters and addBuses return the message for chaining.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

/** The buses running on a line now: for each, the last station passed and where it is. */
public final class Rtbl extends MessageMicro {
    private String uid = "";
    private String name = "";
    private final List<Bus> buses = new ArrayList<Bus>();

    public String getUid() { return uid; }
    public Rtbl setUid(String value) { uid = value; return this; }
    public String getName() { return name; }
    public Rtbl setName(String value) { name = value; return this; }
    public List<Bus> getBusesList() { return buses; }
    public Rtbl addBuses(Bus value) { buses.add(value); return this; }

    public static final class Bus extends MessageMicro {
        /**
         * Defaults to zero, the same value a set index of zero would give, so an unset index
         * cannot be told apart from one.
         */
        private int stationIndex;
        private int x;
        private int y;

        public int getStationIndex() { return stationIndex; }
        public Bus setStationIndex(int value) { stationIndex = value; return this; }
        public int getX() { return x; }
        public Bus setX(int value) { x = value; return this; }
        public int getY() { return y; }
        public Bus setY(int value) { y = value; return this; }
    }
}
