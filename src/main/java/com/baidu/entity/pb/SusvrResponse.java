/*
 * Lists suggestion entries for typed text, each a PoiElement with name, uid, subtitle, city id and
 * city name; addPoiArray appends in order and returns the response for chaining.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

/** Suggestions for typed text: place names with their uid, address and city. */
public final class SusvrResponse extends MessageMicro {
    /**
     * Built once and returned as is by getPoiArrayList, so callers see and may change the same
     * list.
     */
    private final List<PoiElement> poiArray = new ArrayList<PoiElement>();

    public List<PoiElement> getPoiArrayList() { return poiArray; }
    public SusvrResponse addPoiArray(PoiElement value) { poiArray.add(value); return this; }

    public static final class PoiElement extends MessageMicro {
        private String poiName = "";
        private String uid = "";
        /**
         * Strings here start empty, so a suggestion without a subtitle or city name reads as an
         * empty string rather than null.
         */
        private String subTitle = "";
        private int cityId;
        private String cityName = "";

        public String getPoiName() { return poiName; }
        public PoiElement setPoiName(String value) { poiName = value; return this; }
        public String getUid() { return uid; }
        public PoiElement setUid(String value) { uid = value; return this; }
        public String getSubTitle() { return subTitle; }
        public PoiElement setSubTitle(String value) { subTitle = value; return this; }
        public int getCityId() { return cityId; }
        public PoiElement setCityId(int value) { cityId = value; return this; }
        public String getCityName() { return cityName; }
        public PoiElement setCityName(String value) { cityName = value; return this; }
    }
}
