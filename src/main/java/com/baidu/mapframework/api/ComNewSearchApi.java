/*
 * Declares the search requests a component can issue: suggestions, reverse geocoding, nearby,
 * force, one-box, area and general POI searches, route planning on foot, by bike and for running,
 * share links, URL shortening and custom requests. Every request method returns an int, and
 * cancleRequest and the deprecated result getters take an int request code. Results are delivered
 * to the supplied ICallBack, or to a NewSearchCallback for customSearch. Some parameters, such as
 * sug_region and one radius, are marked @Deprecated inside the signatures.
 */
package com.baidu.mapframework.api;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

public interface ComNewSearchApi {

    /**
     * Plain int constants from GET = 0 to DELETE = 3; no method here is typed to them, so callers
     * pass them as ordinary ints.
     */
    interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    /**
     * 建议搜索接口
     *
     * @param sug_query    输入字串
     * @param sug_region   限制城市
     * @param suggestioncb 回调函数
     */
    public int getSuggestion(String sug_query,
                             @Deprecated String
                                     sug_region, ICallBack
                                     suggestioncb);

    /**
     * 反向GEO搜索接口(坐标转地址)
     *
     * @param geop_x  需要反向地址解析的横坐标
     * @param geop_y  需要反向地址解析的纵坐标
     * @param revgeocb 反向GEO回调函数
     */
    public int reverseGeoCode(int
                                      geop_x, int geop_y, ICallBack
                                      revgeocb);

    /**
     * @param radius 周边poi搜索半径,单位米
     */
    public int reverseGeoCode(int
                                      coord_x, int coord_y, @Deprecated
                              int radius,
                              ICallBack callback);

    /**
     * 带参数的地理反编码.
     */
    public int reverseGeoCode(int coord_x,
                              int coord_y, int radius, Map<String, Integer> param,
                              ICallBack callback);

    /**
     * POI周边搜索接口
     *
     * @param poi_query    Poi搜索关键字
     * @param geop_x       周边搜索中心点横坐标
     * @param geop_y       周边搜索中心点纵坐标
     * @param radius       周边搜索半径,单位为米
     * @param pageNo       结果第几页
     * @param nbcallback   周边兴趣点查询回调函数
     */
    public int nearbySearch(String poi_query, int
            geop_x, int geop_y, int
                                    radius, int
                                    pageNo, Map<String, Object> param, ICallBack
                                    nbcallback);

    /**
     * POI分享
     */
    public int sharePoi(String poi_id, ICallBack callback);

    /**
     * 兴趣点查询
     *
     * @param poi_id     兴趣点 uid
     * @param nbcallback 普通兴趣点查询回调函数
     */
    public int poiDetailSearch(String poi_id, Bundle param,
                               ICallBack nbcallback);

    /**
     * poi的强拟合搜索
     *
     * @param query     关键词
     * @param page_no   结果第几页
     * @param page_cap  返回结果每页记录条数
     * @param bound     搜索范围
     * @param radius    周边搜索半径,单位为米
     * @param geop      周边搜索中心点
     * @param fcallback poi强拟合搜索回调函数
     */
    public int forceSearch(String query,
                           int page_no,
                           int page_cap,
                           MapBound bound,
                           int radius,
                           Point
                                   geop, Map<String, Object> param, ICallBack
                                   fcallback);

    /**
     * Short form of forceSearch that keeps only the query, the extra parameters and the callback,
     * leaving paging, bound, radius and center out.
     */
    public int forceSearch(String query,
                           Map<String, Object> param,
                           ICallBack fcallback);

    /**
     * One-box search with an explicit region name, page number, bound, radius and center point,
     * plus free-form entries in param.
     */
    public int oneSearch(String query,
                         String region,
                         int page_no,
                         MapBound bound,
                         int radius,
                         Point geop, Map<String, Object> param, ICallBack
                                 fcallback);

    /**
     * Short form of oneSearch with only the query, the param map and the callback.
     */
    public int oneSearch(String query,
                         Map<String, Object> param,
                         ICallBack fcallback);


    /**
     * 范围搜索接口
     */
    public int areaSearch(String query,
                          MapBound bound, Map<String, Object> param, ICallBack acallback);

    /**
     * Area search with pageCap results per page, page pageNo, a sortType, an outer bound, a second
     * bound named minBds and a center point.
     */
    public int areaSearch(String query,
                          int pageCap,
                          int pageNo,
                          int sortType,
                          MapBound bound,
                          MapBound minBds,
                          Point geo,
                          Map<String, Object> param,
                          ICallBack acallback);

    /**
     * poi组合搜索接口
     */
    public int generalPOISearch(String query,
                                int pageNumber, ICallBack
                                        acallback);

    /**
     * Adds a tag array to the query-and-page form above.
     */
    public int generalPOISearch(String query, String[] tag,
                                int pageNum, ICallBack
                                        acallback);

    /**
     * Fullest generalPOISearch: tags, page number and page size, bound and radius.
     */
    public int generalPOISearch(String query, String[] tag, int
            pgnum, int pgsize, MapBound bounds, int radius, ICallBack
                                        cb);

    /**
     * poi自动补全接口
     */
    public int getSuggestion(String query, int pgnum
            , int pgsize, MapBound bounds, int radius, Point geop,
                             ICallBack acallback);

    /**
     * Besides the query, bound and param map, bdSearch carries two ints named book and page.
     */
    public int bdSearch(String query,
                        MapBound bounds, int book, int page, Map<String, Object> param, ICallBack
                                acallback);

    /**
     * 步行路线规划检索
     */
    public int routePlanByFoot(Point start, String startCityName, String
            startName, String startUid, Point end, String endCityName,
                               String endName, String endUid, Map<String, Object> param,
                               ICallBack
                                       acallback);

    /**
     * Takes the same start and end fields as routePlanByFoot: point, city name, name and uid for
     * each end.
     */
    public int routePlanByBike(Point start, String startCityName,
                               String startName, String startUid,
                               Point end, String endCityName,
                               String endName, String endUid,
                               Map<String, Object> param,
                               ICallBack acallback);

    /**
     * 跑步路线规划检索
     */
    public int routePlanByRunning(Point start, String
            startCityName, String startName, String startUid,
                                  Point end, String endCityName, String endName,
                                  String endUid, int tactictype, int type, Map<String, Object> param
            , ICallBack
                                          acallback);

    /**
     * 全景分享URL生成
     */
    public int streetScapeShareUrlSearch(String uid, String cityName, String name, String address, int x, int y,
                                         ICallBack acallback);

    /**
     * Shortens the long URL given in lurl; extra string parameters go in param.
     */
    public int longUrlToShort(String lurl, Map<String, String> param,
                              ICallBack nbcallback);

    /**
     * Fullest custom request: an int api, a path, string parameters and the three boolean switches
     * zeroParam, trimSess and trimSign.
     */
    public int customSearch(int api, String path, Map<String, String> param, boolean zeroParam, boolean trimSess, boolean trimSign, NewSearchCallback callback);

    /**
     * Same as above but without trimSign.
     */
    public int customSearch(int api, String path, Map<String, String> param, boolean zeroParam, boolean trimSess, NewSearchCallback callback);

    /**
     * Leaves out all three boolean switches.
     */
    public int customSearch(int api, String path, Map<String, String> param, NewSearchCallback callback);

    /**
     * Takes a whole URL instead of an api code and a path.
     */
    public int customSearch(String url, Map<String, String> param, NewSearchCallback callback);

    /**
     * URL only, with no parameters.
     */
    public int customSearch(String url, NewSearchCallback callback);

    /**
     * Takes an int request code, the same type every request method returns.
     */
    public void cancleRequest(int requestCode);

    /**
     * 取出请求结果
     */
    @Deprecated
    public Object getSearchObjectResult(int requestcode);

    /**
     * String counterpart of getSearchObjectResult, also keyed by the request code.
     */
    @Deprecated
    public String getSearchJsonResult(int requestcode);
}
