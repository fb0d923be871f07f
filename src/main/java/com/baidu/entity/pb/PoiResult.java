/*
 * Holds one page of keyword-search places as plain fields plus a list of Contents entries, each a
 * flat record of strings and ints. Setters and addContents return the message itself, so a page
 * can be built in one chained expression, and the getters read back the same objects without
 * copying. Nothing here parses or checks values; ranges and meanings are whatever the filler
 * stores.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of places found by a keyword search: the total found, the page number and the places
 * of the page.
 */
public final class PoiResult extends MessageMicro {
    private int total;
    private int pageNum;
    /**
     * Created once and never replaced; addContents appends in call order, so index 0 is the first
     * place added.
     */
    private final List<Contents> contents = new ArrayList<Contents>();

    public int getTotal() { return total; }
    public PoiResult setTotal(int value) { total = value; return this; }
    public int getPageNum() { return pageNum; }
    public PoiResult setPageNum(int value) { pageNum = value; return this; }
    /**
     * Returns the live list, so adding or removing through it changes the count and what
     * getContents sees.
     */
    public List<Contents> getContentsList() { return contents; }
    public int getContentsCount() { return contents.size(); }
    /**
     * An index outside 0 to count minus one throws IndexOutOfBoundsException from the list.
     */
    public Contents getContents(int index) { return contents.get(index); }
    public PoiResult addContents(Contents value) { contents.add(value); return this; }

    /** One place: uid, name, address, phone, map point, city id, tag and distance from the user. */
    public static final class Contents extends MessageMicro {
        /**
         * String fields start empty rather than null, so an unset field reads as an empty string;
         * a setter given null stores null.
         */
        private String uid = "";
        private String name = "";
        private String addr = "";
        private String tel = "";
        private int x;
        private int y;
        private int cityId;
        private String tag = "";
        private int distance;

        public String getUid() { return uid; }
        public Contents setUid(String value) { uid = value; return this; }
        public String getName() { return name; }
        public Contents setName(String value) { name = value; return this; }
        public String getAddr() { return addr; }
        public Contents setAddr(String value) { addr = value; return this; }
        public String getTel() { return tel; }
        public Contents setTel(String value) { tel = value; return this; }
        public int getX() { return x; }
        public Contents setX(int value) { x = value; return this; }
        public int getY() { return y; }
        public Contents setY(int value) { y = value; return this; }
        public int getCityId() { return cityId; }
        public Contents setCityId(int value) { cityId = value; return this; }
        public String getTag() { return tag; }
        public Contents setTag(String value) { tag = value; return this; }
        public int getDistance() { return distance; }
        public Contents setDistance(int value) { distance = value; return this; }

        /** How a place is shown in a list (kept by list items; no field is read here). */
        public static final class Show extends MessageMicro {
        }
    }

    /** A child place of a place (kept by list items; no field is read here). */
    public static final class Children extends MessageMicro {
    }

    /** An advertisement in a result list (kept by list items; no field is read here). */
    public static final class Ads extends MessageMicro {
    }
}
