// Tracker configuration: the point groups to match.
package com.tuya.android.tracker.core.bean;

import java.util.ArrayList;

public class TrackerConfigBean {
    /**
     * Null until set. The getter hands out the stored list itself, not a copy.
     */
    private ArrayList<PointGroupBean> pointGroup;

    public ArrayList<PointGroupBean> getPointGroup() { return pointGroup; }
    public void setPointGroup(ArrayList<PointGroupBean> pointGroup) { this.pointGroup = pointGroup; }
}
