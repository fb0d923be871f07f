/*
 * PoiItem subclass that adds an ads payload, a status and a position.
 */
package com.baidu.mapframework.place;

import com.baidu.entity.pb.PoiResult;

public class AdsDataModel extends PoiItem{
    public int status;
    public PoiResult.Ads ads;
    public int pos;
}
