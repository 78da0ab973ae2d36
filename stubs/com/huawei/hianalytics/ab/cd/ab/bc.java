// Stand-in for the Huawei HiAnalytics SDK, which no registry here serves; written from the project's callers; the
// name is kept as the callers use it. Which kind of device id a value is.
package com.huawei.hianalytics.ab.cd.ab;

public enum bc {
    UDID,
    SN,
    IMEI,
    EMPTY
}
