package com.tuya.smart.crashcaught.report;

import android.content.Context;

import com.tuya.smart.common.light.ServiceManager2;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;

import java.util.HashMap;
import java.util.Map;

/** Hands crash data to the registered crash service (nothing happens when none is registered). */
public final class ReportService {

    private ReportService() {
    }

    /** data: the crash fields (e.g. "crash", "logVersion"). */
    public static void reportJavaCrashFromSystem(Context context, Map<String, ?> data) {
        TuyaCrashService service = ServiceManager2.getInstance().getService(TuyaCrashService.class.getName());
        if (service != null) {
            service.reportJavaCrash(context, new HashMap<>(data));
        }
    }
}
