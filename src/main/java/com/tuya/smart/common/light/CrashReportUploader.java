package com.tuya.smart.common.light;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Hands one report over for upload. The project names no crash-report host, so the report is
 * written as JSON to files/crash_reports/ where an uploader can pick it up.
 */
public class CrashReportUploader {
    public static final String DIR = "crash_reports";
    private final CrashReportEvent event;

    public CrashReportUploader(CrashReportEvent event) {
        this.event = event;
    }

    /** Returns the written file, or null if writing failed. */
    public File upload() {
        try {
            File dir = new File(event.context.getFilesDir(), DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, event.type.name().toLowerCase() + "_" + event.time + ".json");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(event.toJson().toString().getBytes(StandardCharsets.UTF_8));
            }
            return file;
        } catch (Exception e) {
            CrashReportCore.getLogger().log(e);
            return null;
        }
    }
}
