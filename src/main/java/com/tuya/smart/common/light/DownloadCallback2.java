/*
 * Implements aj for one WebPackage. bdpdqbp sends the package's URL and name to the shared
 * CallbackHost with a true flag and reports success. pdqppqb reports failure to
 * CrashReportManager.
 */
package com.tuya.smart.common.light;

import com.tencent.wxop.stat.aj;

public final class DownloadCallback2 implements aj {
    public final WebPackage webPackage;

    public DownloadCallback2(WebPackage webPackage) {
        this.webPackage = webPackage;
    }

    @Override
    public final void bdpdqbp() {
        CallbackHost callbackHost = CallbackHost.getInstance();
        callbackHost.sendEvent(WebPackage.getUrl(webPackage), null, WebPackage.getName(webPackage), true);
        CrashReportManager.onSuccess();
    }

    @Override
    public final void pdqppqb() {
        CrashReportManager.onFailure();
        // The package id is recorded only while the host counts pending items. At zero, only
        // onFailure runs.
        if(CallbackHost.getInstance().pendingCount > 0) {
            CrashReportManager.recordFailure(WebPackage.getId(webPackage));
        }
    }
}
