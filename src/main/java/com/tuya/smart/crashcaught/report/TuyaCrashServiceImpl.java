// The crash service (TuyaCrashService) that ReportService, the alarm settings and the Google sign-in hand caught
// Java errors to. The code names no crash-report host, so each report's fields are written as JSON to
// files/crash_reports/ (where CrashReportUploader also writes), for an uploader to pick up.
package com.tuya.smart.crashcaught.report;

import android.content.Context;

import com.tuya.smart.common.light.CrashReportUploader;
import com.tuya.smart.crashcaught.report.api.TuyaCrashService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

public class TuyaCrashServiceImpl extends TuyaCrashService {

    /** Writes the fields (e.g. "crash", "logVersion") to a new file java_*.json. */
    @Override
    public void reportJavaCrash(Context context, HashMap<String, Object> crash) {
        File dir = new File(context.getFilesDir(), CrashReportUploader.DIR);
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            File file = File.createTempFile("java_", ".json", dir);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(new JSONObject(crash).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
