/*
 * Closes the body source of an HTTP result whose status code is not e.OK_HTTP_RESPONSE. A null
 * result, body or source is left alone, but httpStatus must be non-null. A failed close is logged,
 * and the thread's traffic stats tag is cleared only when
 * MinSdkChecker.isSupportNotificationChannel returns true.
 */
package com.tuya.smart.common.light;

import android.net.TrafficStats;

import com.meizu.cloud.pushsdk.b.a.e;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

public final class ResponseBodyCloser {
    public static void closeResponse(HttpResult httpResult, HttpStatus httpStatus) {
        if (httpStatus.getCode() != e.OK_HTTP_RESPONSE && httpResult != null && httpResult.getBody() != null && httpResult.getBody().getSource() != null) {
            try {
                httpResult.getBody().getSource().close();
            } catch (Exception ex) {
                Logger5.log("Unable to close source data");
            } finally {
                if (MinSdkChecker.isSupportNotificationChannel()) {
                    TrafficStats.clearThreadStatsTag();
                }
            }
        }

    }

}
