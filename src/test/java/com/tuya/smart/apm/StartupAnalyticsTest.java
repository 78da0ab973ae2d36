package com.tuya.smart.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.common.light.AppStartupTracker;
import com.tuya.smart.common.light.EventLogWriter;
import com.tuya.smart.common.light.GlobalPreferences;
import com.tuya.smart.common.light.LogDao;
import com.tuya.smart.common.light.StatKeys;
import com.tuya.smart.crashcaught.tuya.CrashReportActivity;
import com.tuya.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdk.AnalysisManager;
import com.tuya.smart.statsdk.bean.BigData;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Startup analytics as the app's start runs them: the start is stored, each screen reports how long it was shown, and
 * the events reach the statistics store. */
@RunWith(RobolectricTestRunner.class)
public class StartupAnalyticsTest {

    @Before
    public void emptyStore() {
        LogDao.deleteAllLogs();
    }

    private static LogBean storedEvent(String eventId) {
        for (LogBean log : LogDao.queryLogs(0, 1000)) {
            if (eventId.equals(log.getCreateId())) {
                return log;
            }
        }
        return null;
    }

    @Test
    public void startIsStoredAndAShownScreenReportsItsTime() throws InterruptedException {
        String startupTime = String.valueOf(AppStartupTracker.startupTime);
        for (int i = 0; i < 250 && !startupTime.equals(GlobalPreferences.getGlobalString("startupTime", "")); i++) {
            Thread.sleep(20);
        }
        assertEquals(startupTime, GlobalPreferences.getGlobalString("startupTime", ""));
        assertTrue(GlobalPreferences.getGlobalBoolean(StatKeys.installKey, false));

        ActivityController<CrashReportActivity> screen = Robolectric.buildActivity(CrashReportActivity.class).setup();
        screen.pause().stop();
        // The app's start hands the events to the statistics store, the encrypted "log" table.
        LogBean stored = null;
        for (int i = 0; i < 250 && (stored = storedEvent("CrashReportActivity")) == null; i++) {
            Thread.sleep(20);
        }
        BigData event = JSON.parseObject(stored.getLog(), BigData.class);
        assertEquals("PageView", event.getType());
        assertEquals("0", event.getAttributes().get("duration"));
        screen.destroy();
    }

    /** The store keeps one row an event id: a later event of that id takes the row's place. */
    @Test
    public void aRepeatedEventReplacesItsStoredRow() throws InterruptedException {
        AnalysisManager.reportEvent("repeat-event", "Event", Collections.singletonMap("n", "1"));
        AnalysisManager.reportEvent("repeat-event", "Event", Collections.singletonMap("n", "2"));
        for (int i = 0; i < 250 && (storedEvent("repeat-event") == null
                || !storedEvent("repeat-event").getLog().contains("\"2\"")); i++) {
            Thread.sleep(20);
        }
        long rows = LogDao.queryLogs(0, 1000).stream().filter(l -> "repeat-event".equals(l.getCreateId())).count();
        assertEquals(1, rows);
        assertEquals("2", JSON.parseObject(storedEvent("repeat-event").getLog(), BigData.class).getAttributes().get("n"));
    }

    /** Temporary events of one group are reported when the group is full, and each event only once. */
    @Test
    public void aFullGroupOfTemporaryEventsIsReportedOnce() throws InterruptedException {
        List<Map<String, Object>> reported = new CopyOnWriteArrayList<>();
        ITemporaryCallBack callBack = (eventId, groupKey, events) -> {
            reported.addAll(events);
            return null;
        };
        for (int i = 1; i <= 3; i++) {
            BigData event = new BigData();
            event.setEventID("temporary-" + i);
            event.setAttributes(Collections.singletonMap("n", String.valueOf(i)));
            EventLogWriter.getInstance().writeTemporaryEvent(event, "temporary", "temporary-group", 2, callBack);
        }
        // the store saves in turn: a later event is saved after the three
        CountDownLatch saved = new CountDownLatch(1);
        BigData later = new BigData();
        later.setEventID("later");
        EventLogWriter.getInstance().writeEvent(later, id -> saved.countDown());
        assertTrue(saved.await(5, TimeUnit.SECONDS));
        assertEquals(2, reported.size());
    }
}
