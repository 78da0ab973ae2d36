/*
 * Holds the extra settings of a scene condition. These include the temperature and wind units, a
 * city or geofence (a center map and a radius), member and timing fields, and the percent
 * mappings. It is Java Serializable, has no checks, and every field stays null or 0 until set.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.util.Map;

/** Extra data of a scene condition (units, city, members, geofence, duration, ...). */
public class ConditionExtraInfoBean implements java.io.Serializable {

    private String tempUnit;
    /**
     * Kept next to tempUnit, so the unit a condition was made in and the unit shown can differ.
     */
    private String originTempUnit;
    private String cityName;
    private String members;
    private String geotitle;
    private String calType;
    /**
     * timeWindow and maxSeconds are longs, while delayTime below is a string.
     */
    private long timeWindow;
    private long maxSeconds;
    /**
     * The geofence center is a map from string keys to Double values; radius is a float next to
     * it.
     */
    private Map<String, Double> center;
    private float radius;
    /**
     * percent and percent1 are two independent string-to-string maps.
     */
    private Map<String, String> percent;
    private Map<String, String> percent1;
    private String delayTime;
    /**
     * Corresponds to the windSpeedUnit string that getConditionListAll takes.
     */
    private String windSpeedUnit;
    /**
     * dpScale is an int stored as given; this class applies no scaling.
     */
    private int dpScale;

    public String getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    public String getOriginTempUnit() {
        return originTempUnit;
    }

    public void setOriginTempUnit(String originTempUnit) {
        this.originTempUnit = originTempUnit;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getGeotitle() {
        return geotitle;
    }

    public void setGeotitle(String geotitle) {
        this.geotitle = geotitle;
    }

    public String getCalType() {
        return calType;
    }

    public void setCalType(String calType) {
        this.calType = calType;
    }

    public long getTimeWindow() {
        return timeWindow;
    }

    public void setTimeWindow(long timeWindow) {
        this.timeWindow = timeWindow;
    }

    public long getMaxSeconds() {
        return maxSeconds;
    }

    public void setMaxSeconds(long maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    public Map<String, Double> getCenter() {
        return center;
    }

    public void setCenter(Map<String, Double> center) {
        this.center = center;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public Map<String, String> getPercent() {
        return percent;
    }

    public void setPercent(Map<String, String> percent) {
        this.percent = percent;
    }

    public Map<String, String> getPercent1() {
        return percent1;
    }

    public void setPercent1(Map<String, String> percent1) {
        this.percent1 = percent1;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getWindSpeedUnit() {
        return windSpeedUnit;
    }

    public void setWindSpeedUnit(String windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
    }

    public int getDpScale() {
        return dpScale;
    }

    public void setDpScale(int dpScale) {
        this.dpScale = dpScale;
    }
}
