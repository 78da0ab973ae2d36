package com.tuya.smart.crashcaught;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.common.light.CrashTimeKtKt;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Crash catching as the app's start installs it: an uncaught exception on a background thread is recorded. */
@RunWith(RobolectricTestRunner.class)
public class CrashCatchingTest {

    @Before
    public void clearStore() {
        // Crash times of other tests would count towards the three that end the process.
        CrashTimeKtKt.saveCrashTimeCache("");
    }

    @Test
    public void backgroundCrashIsRecordedInTheCrashStore() throws Exception {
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
    }
}
