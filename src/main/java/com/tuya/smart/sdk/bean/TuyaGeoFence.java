/*
 * A serializable holder for one geofence condition. Each accessor reads or writes a single field
 * with no parsing, so the expression and the extra info JSON stay raw strings for callers to
 * interpret.
 */
package com.tuya.smart.sdk.bean;

/** A geofence condition: fence id, expression text and extra info JSON. */
public class TuyaGeoFence implements java.io.Serializable {

    private String fenceId;
    private String expr;
    private String extraInfo;

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public String getExpr() {
        return expr;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
