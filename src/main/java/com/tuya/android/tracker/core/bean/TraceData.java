// Trace record reported with a matched tracker point.
package com.tuya.android.tracker.core.bean;

public class TraceData {
    public String groupPointType;
    public String pointId;
    public String pointName;
    public String traceId;
}
