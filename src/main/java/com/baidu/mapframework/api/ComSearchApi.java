package com.baidu.mapframework.api;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

/**
 * Searches deliver results through ICallBack. getSearchObjectResult and getSearchJsonResult
 * instead read a result by its type value.
 */
public interface ComSearchApi {
    /**
     * 逆地址解析
     *
     * @param x        地图坐标 x
     * @param y        地图坐标 y
     * @param callBack 回调函数
     */
    void reverseGeoCode(int x, int y, ICallBack callBack);

    /**
     * 逆地址解析
     *
     * @param x             地图坐标 x
     * @param y             地图坐标 y
     * @param extendRadius  扩大检索半径
     * @param callBack      回调函数
     */
    void reverseGeoCode(int x, int y, int extendRadius, ICallBack callBack);

    /**
     * 周边检索指定poi点周边的poi
     *
     * @param keyword   收索关键字
     * @param x         地图坐标 x
     * @param y         地图坐标 y
     * @param radius    周边检索半径
     * @param maxNum    每页显示数量
     * @param param     扩展字段
     * @param callBack  回调函数
     */
    void nearbySearch(String keyword, int x, int y, int radius, int maxNum,
                      Map<String, Object> param, ICallBack callBack);

    /**
     * 输入提示类
     *
     * @param keyword  查询的关键字
     * @param cityName 城市名
     * @param callBack 回调函数
     */
    void getSuggestion(String keyword, String cityName, ICallBack callBack);

    /**
     * 分享poi
     *
     * @param uid      poi uid
     * @param callBack 回调函数
     */
    void sharePoi(String uid, ICallBack callBack);

    /**
     * 区域检索
     *
     * @param keyword  关键字
     * @param mapBound 地图显示的区域
     * @param param    检索参数
     * @param callBack 回调
     */
    void areaSearch(String keyword, MapBound mapBound,
                    Map<String, Object> param, ICallBack callBack);

    /**
     * 区域检索
     *
     * @param keyword   关键字
     * @param pagecount 页码
     * @param pagesize  页面大小
     * @param timeout   附加参数,超时时间
     * @param mapBound  地图显示区域
     * @param viewBound 可视区域坐标
     * @param point     当前用户的位置点
     * @param param     扩展字段
     * @param callBack  回调
     */
    void areaSearch(String keyword, int pagecount, int pagesize, int timeout,
                    MapBound mapBound, MapBound viewBound, Point point,
                    Map<String, Object> param, ICallBack callBack);

    /**
     * 获取OneRoute的常规检索
     *
     * @param keyword   keyword
     * @param pageIndex page position
     * @param pageSize  page size
     */
    void oneSearch(String keyword, String cityName, int pageIndex, MapBound mapBound, int pageSize,
                   Point userLoc, Map<String, Object> params, ICallBack callBack);

    /**
     * 获取OneRoute的常规检索
     *
     * @param keyword   搜索关键字
     * @param params    搜索参数
     */
    void oneSearch(String keyword, Map<String, Object> params, ICallBack callBack);

    /**
     * 强制搜索关键字
     *
     * @param keyword   搜索关键字
     * @param pageIndex 起始页码
     * @param pageSize  页大小
     * @param mapBound  地图可是范围
     * @param timeout   超时时间
     * @param userLoc   用户位置
     * @param callBack  搜索结果回调
     */
    void forceSearch(String keyword, int pageIndex, int pageSize, MapBound mapBound, int timeout,
                     Point userLoc, Map<String, Object> params, ICallBack callBack);

    /**
     * 强制搜索关键字
     *
     * @param keyword   搜索关键字
     * @param callBack  搜索结果回调
     */
    void forceSearch(String keyword, Map<String, Object> params, ICallBack callBack);

    /**
     * 全能搜索
     *
     * @param keyword   搜索关键字
     * @param theme 主题
     * @param callBack  搜索结果回调
     */
    void generalPOISearch(String keyword, int theme, ICallBack callBack);

    /**
     * 全能搜索
     *
     * @param keyword   搜索关键字
     * @param uids 多uid搜索
     * @param theme 主题
     * @param callBack  直接搜索uids结果回调
     */
    void generalPOISearch(String keyword, String[] uids, int theme, ICallBack callBack);

    /**
     * poi详情页
     *
     * @param uid       poi uid
     * @param bundle    增加参数集合
     * @param callBack  回调
     */
    void poiDetailSearch(String uid, final Bundle bundle, ICallBack callBack);

    /**
     * 获取搜索结果
     *
     * @param type 结果类别
     */
    Object getSearchObjectResult(int type);

    /**
     * 获取搜索结果
     *
     * @param param 结果类别
     */
    String getSearchJsonResult(int param);
}
