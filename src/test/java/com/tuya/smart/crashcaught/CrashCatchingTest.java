package com.tuya.smart.crashcaught;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.AppInfoUtils2;
import com.tuya.smart.common.light.CrashReportManager;
import com.tuya.smart.common.light.CrashTimeKtKt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crash catching as the app's start installs it: an uncaught exception on a background thread is recorded and reported. */
@RunWith(RobolectricTestRunner.class)
public class CrashCatchingTest {

    @Before
    public void clearStore() {
        // Crash times of other tests would count towards the three that end the process.
        CrashTimeKtKt.saveCrashTimeCache("");
    }

    @Test
    public void backgroundCrashIsRecordedAndReported() throws Exception {
        long before = System.currentTimeMillis();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        });
        worker.start();
        worker.join();
        List<String> times = JSON.parseArray(CrashTimeKtKt.getCrashTimeCache(), String.class);
        assertEquals(1, times.size());
        assertTrue(Long.parseLong(times.get(0)) >= before);
        // One crash is not yet "recent": only three within ten minutes open the crash report screen.
        assertFalse(CrashTimeKtKt.isCrashRecent());
        CrashTimeKtKt.saveCrashTimeCache("");

        // The crash service's report: the trace Base64-encoded, gzipped, then Base64-encoded again.
        String trace = null;
        File[] reports = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash_reports").listFiles();
        assertNotNull(reports);
        for (File report : reports) {
            JSONObject fields = JSON.parseObject(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
            byte[] zipped = Base64.decode(fields.getString("crash"), Base64.DEFAULT);
            String inner = new String(new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes(), StandardCharsets.UTF_8);
            String text = new String(Base64.decode(inner, Base64.DEFAULT), StandardCharsets.UTF_8);
            if (text.contains("worker failed")) {
                trace = text;
                assertEquals("2.0", fields.getString("logVersion"));
            }
        }
        assertNotNull(trace);
        assertTrue(trace.startsWith("java stacktrace:\njava.lang.IllegalStateException: worker failed"));
    }

    /** With crash reporting off, the reporting handler still passes a crash on to the handler it replaced. */
    @Test
    public void crashWithReportingOffGoesOnToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passed = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0] = e);
        AppInfoUtils2.setCrashReportEnabled(false);
        try {
            CrashReportManager.install(RuntimeEnvironment.getApplication());
            IllegalStateException crash = new IllegalStateException("worker failed");
            Thread worker = new Thread(() -> {
                throw crash;
            });
            worker.start();
            worker.join();
            assertSame(crash, passed[0]);
        } finally {
            AppInfoUtils2.setCrashReportEnabled(true);
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }
}
