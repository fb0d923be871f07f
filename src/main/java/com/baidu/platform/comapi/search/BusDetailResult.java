/*
 * Copies a bus line message into plain fields through fromPB. Each station in the message becomes
 * one Station, in the message's order, with a Point built from its x and y.
 */
package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.Bsl;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;
import java.util.List;

/** A bus line's detail: name, city, service hours, minutes between buses and stations in order. */
public class BusDetailResult {
    public String uid;
    public String name;
    public int cityId;
    public String startTime;
    public String endTime;
    public int headway;
    public final List<Station> stations = new ArrayList<Station>();

    public static class Station {
        public String uid;
        public String name;
        public Point pt;
    }

    /**
     * Always builds a new object, so nothing from an earlier result carries over. E.g. a message
     * with three stations gives a stations list of size three, in the same order.
     */
    public static BusDetailResult fromPB(Bsl bsl) {
        BusDetailResult result = new BusDetailResult();
        result.uid = bsl.getUid();
        result.name = bsl.getName();
        result.cityId = bsl.getCityId();
        result.startTime = bsl.getStartTime();
        result.endTime = bsl.getEndTime();
        result.headway = bsl.getHeadway();
        for (Bsl.Station s : bsl.getStationsList()) {
            Station station = new Station();
            station.uid = s.getUid();
            station.name = s.getName();
            station.pt = new Point(s.getX(), s.getY());
            result.stations.add(station);
        }
        return result;
    }
}
