/*
 * Pairs a mesh id with that mesh's batch reports. Both fields are final, but the list is stored as
 * given, so whoever holds it can still change it.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.interior.device.bean.BlueMeshBatchReportBean;

import java.util.List;

public class BlueMeshReportGroup {

    public final String meshId;
    public final List<BlueMeshBatchReportBean> reports;

    public BlueMeshReportGroup(String meshId, List<BlueMeshBatchReportBean> reports){
        this.meshId = meshId;
        this.reports = reports;
    }

    public List<BlueMeshBatchReportBean> getReports() {
        return reports;
    }

    public String getMeshId() {
        return meshId;
    }
}
