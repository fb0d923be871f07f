package com.baidu.mapframework.place;

/**
 * Extra place data a PoiItem may carry (its "place" field); none is defined yet.
 */
public class PlaceItem {
}
