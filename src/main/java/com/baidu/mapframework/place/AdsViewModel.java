/*
 * Holds a list of ad items and a view type count; static helpers return PoiUtil.scrollTimes and
 * the fixed page tag "PoiListPG".
 */
package com.baidu.mapframework.place;

import com.baidu.baidumaps.poi.utils.PoiUtil;

import java.util.List;

public class AdsViewModel {

    public List<AdsDataModel> adsDataModelList;
        public int viewTypeCount;	
        public static int getScrollTimes() {
        return PoiUtil.scrollTimes;
    }
        public static String getAdsPageTag() {
        return "PoiListPG";
    }
}
