/*
 * Describes a reverse-geocoded map point: its address, city and coordinates, plus the places found
 * round it as PoiResult.Contents entries. Setters and addPois return the message for chaining.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

/** A reverse geocode answer: the address and city of a map point and the places round it. */
public final class Rgc extends MessageMicro {
    private String address = "";
    private String cityName = "";
    private int cityCode;
    private int x;
    private int y;
    /**
     * The same Contents type as keyword results, so a nearby place carries the same fields;
     * getPoisList returns this list itself, not a copy.
     */
    private final List<PoiResult.Contents> pois = new ArrayList<PoiResult.Contents>();

    public String getAddress() { return address; }
    public Rgc setAddress(String value) { address = value; return this; }
    public String getCityName() { return cityName; }
    public Rgc setCityName(String value) { cityName = value; return this; }
    public int getCityCode() { return cityCode; }
    public Rgc setCityCode(int value) { cityCode = value; return this; }
    public int getX() { return x; }
    public Rgc setX(int value) { x = value; return this; }
    public int getY() { return y; }
    public Rgc setY(int value) { y = value; return this; }
    public List<PoiResult.Contents> getPoisList() { return pois; }
    public Rgc addPois(PoiResult.Contents value) { pois.add(value); return this; }
}
