/*
 * Pairs a bc status with a text description; the fields are public, so the getters are not the
 * only way to read or change them.
 */
package com.tuya.smart.common.light;

import com.huawei.hianalytics.ab.cd.ab.bc;

public class StatusInfo {
    public bc status;
    public String description;

    public StatusInfo(bc status, String description) {
        this.status = status;
        this.description = description;
    }

    public bc getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
