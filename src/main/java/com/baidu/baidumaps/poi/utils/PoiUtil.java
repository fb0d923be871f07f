package com.baidu.baidumaps.poi.utils;

/**
 * POI list state shared by the place pages.
 */
public class PoiUtil {
    /** How many times the POI list has been scrolled; ads read it. */
    public static int scrollTimes;
}
