/*
 * Holds a material record (ids, content, priority, time window, geo circle, action flag and rule)
 * and the checks that decide whether it still applies. isMaterialValid runs the other checks in a
 * fixed order: time window, rule match, distance from the current location when geoRadius is
 * positive, and finally the force-delete action. It returns false at the first check that fails.
 * Times are compared in seconds since the epoch.
 */
package com.baidu.mapframework.mertialcenter.model;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comjni.tools.AppTools;

/**
 * @description
 *              物料模型，这里是物资实体对象。
 */
public class MaterialModel {
    /**
     * 物料id
     */
    public String materialId;

    /**
     * 物料所属packageId
     */
    public String packageId;

    /**
     * containerId
     */
    public String containerId;

    /**
     * 物料内容
     */
    public String content;

    /**
     * 优先级
     */
    public int priority;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 结束时间
     */
    public long endTIme;

    /**
     * Geo中心点经度
     */
    public double geoCenterLng;

    /**
     * Geo中心点纬度
     */
    public double geoCenterLat;

    /**
     * 半径
     */
    public int geoRadius;

    /**
     * 动作
     */
    public int action;

    /**
     * 过滤规则
     */
    public String rule;

    /**
     * 判断物料是否有效：
     * 时间过期立即失效、规则不符合立即失效、位置不符合立即失效、强制删除立即失效。
     * 
     * @return boolean true 物料有效。
     */
    public boolean isMaterialValid() {
        // 1.时间过期立即失效。
        if (isTimeInvalid()) {
            return false;
        }

        // 2.规则设置。
        if (!isMatchRule()) {
            return false;
        }

        // 3.位置Geo计算。
        if (geoRadius > 0) {
            // A material with a positive radius counts as invalid while there is no valid
            // location.
            if (!LocationManager.getInstance().isLocationValid()) {
                return false;
            }

            LocationManager.LocData curLoc = LocationManager.getInstance().getCurLocation(null);
            Point curPoint = new Point(curLoc.longitude, curLoc.latitude);
            Point cenPoint = new Point(geoCenterLng, geoCenterLat);

            // The cast truncates the distance, and only a distance strictly greater than geoRadius
            // fails. For example, with a radius of 500, a distance of 500.9 becomes 500 and
            // passes.
            int dis = (int) AppTools.getDistanceByMc(curPoint, cenPoint);
            if (dis > geoRadius) {
                return false;
            }
        }

        // 4.强制删除。
        if (isForceDelete()) {
            return false;
        }

        return true;
    }

    /**
     * 是否强制删除
     * 
     * @return
     */
    public boolean isForceDelete() {
        // Only action value 1 forces deletion; every other value keeps the material.
        return action == 1;
    }

    /**
     * 判断物料时间是否无效，即当前时间不在 startTime 与 endTime 之间
     * 
     * @return
     */
    public boolean isTimeInvalid() {
        // currentTimeMillis is divided by 1000, so startTime and endTIme must be stored in
        // seconds.
        long currentTime = System.currentTimeMillis() / 1000;
        if (startTime == 0 || endTIme == 0) {
            // startTime 或 endTime 没有值时不做时间限制。
            return false;
        }
        // Both bounds are inclusive: with startTime 100 and endTIme 200, a current time of 200 is
        // still valid and 201 is invalid.
        if ((startTime > currentTime || endTIme < currentTime)) {
            return true;
        }

        return false;
    }

    /**
     * 判断物料是否过期，如：currentLocalTime > endTime
     * 
     * @return
     */
    public boolean isExpired() {
        long currentTime = System.currentTimeMillis() / 1000;
        // Unlike isTimeInvalid, this checks only the end bound. An endTIme of 0 never expires, and
        // a start time in the future does not count as expired.
        if (endTIme != 0 && endTIme < currentTime) {
            return true;
        }

        return false;
    }

    /**
     * 规则计算
     * 目前恒定返回true。
     * 
     * @return boolean
     */
    public boolean isMatchRule() {

        return true;
    }

    @Override
    public String toString() {
        return "MaterialModel: "
                + "materialId = " + this.materialId
                + ", packageId = " + this.packageId
                + ", containerId = " + this.containerId
                + ", content = " + this.content
                + ", priority = " + this.priority
                + ", startTime = " + this.startTime
                + ", endTime = " + this.endTIme
                + ", centerLongitude = " + this.geoCenterLng
                + ", centerLatitude = " + this.geoCenterLat
                + ", geoRadius = " + this.geoRadius
                + ", action = " + this.action
                + ", rule = " + this.rule;
    }
}
