/*
 * Carries the device, product and UI ids of a panel request in an object that cannot change once
 * built. Callers fill a Builder with chained setters and call build() to copy the values into a
 * new PanelParams.
 */
package com.tuya.smart.android.network.bean;

/** The panel context (device, product, UI id) that a request made from a device panel carries. */
public class PanelParams {
    private final String devId;
    private final String pid;
    private final String uiId;

    /**
     * Private, so instances come only from Builder.build(). Any id never set on the builder stays
     * null.
     */
    private PanelParams(Builder builder) {
        this.devId = builder.devId;
        this.pid = builder.pid;
        this.uiId = builder.uiId;
    }

    public String getDevId() {
        return devId;
    }

    public String getPid() {
        return pid;
    }

    public String getUiId() {
        return uiId;
    }

    /**
     * Each setter returns the builder for chaining. build() can be called again after further
     * changes, and each call copies the current values into a new instance.
     */
    public static class Builder {
        private String devId;
        private String pid;
        private String uiId;

        public Builder devId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder uiId(String uiId) {
            this.uiId = uiId;
            return this;
        }

        public PanelParams build() {
            return new PanelParams(this);
        }
    }
}
