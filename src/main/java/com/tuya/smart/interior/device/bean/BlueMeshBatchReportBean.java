package com.tuya.smart.interior.device.bean;

/** One entry of a batched mesh status report. */
public class BlueMeshBatchReportBean {
}
