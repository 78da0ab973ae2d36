package com.tuya.smart.control.bean;

/** DeviceSyncControlBean: written from its callers in this repo; holds only the members they use (first pass). */
public class DeviceSyncControlBean {

    /** Nested callback/type used by callers; members still to add. */
    public interface DeviceInfo {
    }
}
