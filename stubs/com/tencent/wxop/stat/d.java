// Stand-in for the Tencent MTA statistics SDK (com.tencent.wxop.stat), which no registry here serves; written from
// the project's callers; the name is kept as the callers use it. When statistics are reported.
package com.tencent.wxop.stat;

public enum d {
    INSTANT,
    ONLY_WIFI,
    BATCH,
    APP_LAUNCH,
    DEVELOPER,
    PERIOD,
    ONLY_WIFI_NO_CACHE
}
