/*
 * Implements the stat library's aj callback by forwarding bdpdqbp to
 * CrashReportManager.handleStatReady and pdqppqb to CrashReportManager.handleStatCompleted.
 */
package com.tuya.smart.common.light;

import com.tencent.wxop.stat.aj;

public final class StatCallbackAdapter implements aj {
    public StatCallbackAdapter(WebPackage cameraCrashReportManager) {
    }

    @Override
    public final void bdpdqbp() {
        CrashReportManager.handleStatReady();
    }

    @Override
    public final void pdqppqb() {
        CrashReportManager.handleStatCompleted();
    }

}
