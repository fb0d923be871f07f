/*
 * Holds the candidates for an ambiguous route request, split by end: each end has a priority flag,
 * a list of places in the asked city and a list of CityPois for other cities. Start and end are
 * kept in separate, parallel fields, so code handling one end must read the matching set of
 * getters.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

/**
 * The address-list answer of a route request whose start or end keyword is ambiguous: for each
 * end, the candidate places in the city asked, the other cities where the keyword was found (each
 * with its candidates), and whether one candidate is a priority (exact) match.
 */
public final class TrafficPois extends MessageMicro {
    /**
     * False until set, so an answer that never sets it reads as having no exact match.
     */
    private boolean startPrio;
    private boolean endPrio;
    private final List<PoiResult.Contents> startPoints = new ArrayList<PoiResult.Contents>();
    private final List<PoiResult.Contents> endPoints = new ArrayList<PoiResult.Contents>();
    /**
     * None of these lists has an adder; they are filled through the live lists the getters return,
     * and CityPois fills its places the same way.
     */
    private final List<CityPois> startCitys = new ArrayList<CityPois>();
    private final List<CityPois> endCitys = new ArrayList<CityPois>();

    public boolean getStartPrio() { return startPrio; }
    public TrafficPois setStartPrio(boolean value) { startPrio = value; return this; }
    public boolean getEndPrio() { return endPrio; }
    public TrafficPois setEndPrio(boolean value) { endPrio = value; return this; }
    public List<PoiResult.Contents> getStartPointsList() { return startPoints; }
    public List<PoiResult.Contents> getEndPointsList() { return endPoints; }
    public List<CityPois> getStartCitysList() { return startCitys; }
    public List<CityPois> getEndCitysList() { return endCitys; }

    /** A city where the keyword was found, with its candidate places. */
    public static final class CityPois extends MessageMicro {
        private int code;
        private String name = "";
        private final List<PoiResult.Contents> pois = new ArrayList<PoiResult.Contents>();

        public int getCode() { return code; }
        public CityPois setCode(int value) { code = value; return this; }
        public String getName() { return name; }
        public CityPois setName(String value) { name = value; return this; }
        public List<PoiResult.Contents> getPoisList() { return pois; }
    }
}
