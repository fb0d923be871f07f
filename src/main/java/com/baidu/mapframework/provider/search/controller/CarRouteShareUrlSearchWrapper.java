/*
 * Requests a share URL for a car, walking or cycling route. The constructor stores the city, the
 * start and end points with their names and city ids, and maps the ResultKey route type onto the
 * share link's type code. It then builds CarRouteShareUrlSearchParams into searchParams, which
 * executeSearch sends.
 */
package com.baidu.mapframework.provider.search.controller;

import com.baidu.mapframework.provider.search.model.ResultKey;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.commontool.CarRouteShareUrlSearchParams;

/**
 * @description 驾车路线分享链接搜索封装类
 */
public class CarRouteShareUrlSearchWrapper extends SearchWrapper {
    private int mCityId;
    private Point mStartPoint;
    private String mStartName;
    private int mStartCityId;
    private Point mEndPoint;
    private String mEndName;
    private int mEndCityId;
    private int mType;

    public CarRouteShareUrlSearchWrapper(int cityId, Point startPoint, String startName,
            int startCityId, Point endPoint, String endName, int endCityId, int type) {
        this.mCityId = cityId;
        this.mStartPoint = startPoint;
        this.mStartName = startName;
        this.mStartCityId = startCityId;
        this.mEndPoint = endPoint;
        this.mEndName = endName;
        this.mEndCityId = endCityId;
        // 转换为分享链接所用的路线类型
        if(type == ResultKey.MCarRoute){
            this.mType = 0;
        }else if(type == ResultKey.FootRoute){
            this.mType = 1;
        }else if(type == ResultKey.BikeRoute){
            this.mType = 2;
        }

        // This must run after mType is set, since the params read the converted type.
        createSearchParams();
    }

    @Override
    int executeSearch() {
        SearchRequest req = new SearchRequest(searchParams);
        return sendRequest(req);
    }

    @Override
    public void createSearchParams() {

        // Built once here; executeSearch reuses this object without rebuilding it.
        searchParams = new CarRouteShareUrlSearchParams(mCityId, mStartPoint,
                mStartName, mStartCityId, mEndPoint, mEndName, mEndCityId, mType);

    }

}
