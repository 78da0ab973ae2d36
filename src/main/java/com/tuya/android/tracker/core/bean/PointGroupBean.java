// A tracker point group: start, middle and end points valid from an app version on.
package com.tuya.android.tracker.core.bean;

import java.util.ArrayList;

/**
 * Plain holder: every field stays null until set. Each list getter returns the stored list itself,
 * so callers changing it change the bean.
 */
public class PointGroupBean {
    /**
     * The app version the group applies from, kept as the string given; nothing here compares
     * versions.
     */
    private String appVersion;
    private ArrayList<PointBean> startPoints;
    private ArrayList<PointBean> middlePoints;
    private ArrayList<PointBean> endPoints;

    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public ArrayList<PointBean> getStartPoints() { return startPoints; }
    public void setStartPoints(ArrayList<PointBean> startPoints) { this.startPoints = startPoints; }
    public ArrayList<PointBean> getMiddlePoints() { return middlePoints; }
    public void setMiddlePoints(ArrayList<PointBean> middlePoints) { this.middlePoints = middlePoints; }
    public ArrayList<PointBean> getEndPoints() { return endPoints; }
    public void setEndPoints(ArrayList<PointBean> endPoints) { this.endPoints = endPoints; }
}
