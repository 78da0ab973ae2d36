package com.tuya.smart.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.common.light.AppStartupTracker;
import com.tuya.smart.common.light.GlobalPreferences;
import com.tuya.smart.common.light.StatKeys;
import com.tuya.smart.crashcaught.tuya.CrashReportActivity;
import com.tuya.smart.statsdk.AnalysisManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Startup analytics as the app's start runs them: the start is stored, and each screen reports how long it was shown. */
@RunWith(RobolectricTestRunner.class)
public class StartupAnalyticsTest {

    @After
    public void stopReporting() {
        AnalysisManager.setReporter(null);
    }

    @Test
    public void startIsStoredAndAShownScreenReportsItsTime() throws InterruptedException {
        String startupTime = String.valueOf(AppStartupTracker.startupTime);
        for (int i = 0; i < 250 && !startupTime.equals(GlobalPreferences.getGlobalString("startupTime", "")); i++) {
            Thread.sleep(20);
        }
        assertEquals(startupTime, GlobalPreferences.getGlobalString("startupTime", ""));
        assertTrue(GlobalPreferences.getGlobalBoolean(StatKeys.installKey, false));

        List<Object[]> events = new CopyOnWriteArrayList<>();
        AnalysisManager.setReporter((id, type, data) -> events.add(new Object[]{id, type, data}));
        ActivityController<CrashReportActivity> screen = Robolectric.buildActivity(CrashReportActivity.class).setup();
        screen.pause().stop();
        Object[] last = events.get(events.size() - 1);
        assertEquals("CrashReportActivity", last[0]);
        assertEquals("PageView", last[1]);
        assertEquals("0", ((Map<?, ?>) last[2]).get("duration"));
        screen.destroy();
    }
}
