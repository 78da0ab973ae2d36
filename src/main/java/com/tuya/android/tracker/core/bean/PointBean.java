// One point of a tracker point group.
package com.tuya.android.tracker.core.bean;

public class PointBean {
    public String groupId;
    public String groupKey;
    public String groupPointType;
    public String pointId;
    public String pointName;
    public String belongPage;
    public String eventType;
    public String xpath;
}
