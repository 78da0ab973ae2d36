/*
 * Turns BigData events into JSON log rows, each stamped with the event ID and the API provider's
 * current time, and stores or reports them. writeEvent queues the row on LogSetAsyn with the
 * caller's listener, while insertEvent saves it through LogDao and returns that call's result.
 * Temporary events carry a group key. After each insert, LogDao2 counts the group, and at the
 * limit reportTemporaryEvents drains it, passes the decoded attributes to the callback and records
 * each returned map with EventAnalysisImpl.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.tuya.smart.encrypteddb.bean.LogBean;
import com.tuya.smart.encrypteddb.set.LogSetAsyn;
import com.tuya.smart.encrypteddb.set.TemporaryLogSetAsyn;
import com.tuya.smart.sdk.api.ITemporaryCallBack;
import com.tuya.smart.statsdk.AnalysisManager;
import com.tuya.smart.statsdk.EventAnalysisImpl;
import com.tuya.smart.statsdk.bean.BigData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventLogWriter {

    public EventLogWriter() {
    }

    /**
     * The holder class builds INSTANCE when it is first used, so callers of this method share one
     * writer, though the public constructor still allows separate ones.
     */
    public static EventLogWriter getInstance() {
        return SingletonHolder.getInstance();
    }

    public void writeEvent(BigData bigData, LogSetAsyn.InsertFinishListener insertFinishListener) {
        String str = JSON.toJSONString(bigData);
        StatLogger.logDebug("FileCore", "writer event  ==> " + str);
        LogBean logBean = new LogBean();
        logBean.setCreateId(bigData.getEventID());
        logBean.setT(AnalysisManager.getApiProvider().getCurrentTime());
        logBean.setLog(str);
        LogSetAsyn.insertLog(logBean, insertFinishListener);
    }

    /**
     * Builds the same row as writeEvent but takes no listener and returns the long that
     * LogDao.saveLog gives back.
     */
    public long insertEvent(BigData bigData) {
        String str = JSON.toJSONString(bigData);
        StatLogger.logDebug("FileCore", "writer event  ==> " + str);
        LogBean logBean = new LogBean();
        logBean.setCreateId(bigData.getEventID());
        logBean.setT(AnalysisManager.getApiProvider().getCurrentTime());
        logBean.setLog(str);
        return LogDao.saveLog(logBean);
    }

    /**
     * Logs are grouped by groupKey as their repeat key. After each insert, once the group's count
     * reaches limit, the whole group is reported and removed. With limit 5, the fifth insert
     * triggers the report.
     */
    public void writeTemporaryEvent(BigData bigData, final String eventId, final String groupKey, final int limit, final ITemporaryCallBack temporaryCallBack) {
        String str = JSON.toJSONString(bigData);
        StatLogger.logDebug("FileCore", "writer temporary event  ==> " + str);
        LogBean logBean = new LogBean();
        logBean.setCreateId(bigData.getEventID());
        logBean.setT(AnalysisManager.getApiProvider().getCurrentTime());
        logBean.setLog(str);
        logBean.setRepeatKey(groupKey);
        TemporaryLogSetAsyn.insertLog(logBean, new TemporaryLogSetAsyn.InsertFinishListener() {
            @Override
            public void onInsertFinish(long j) {
                // Because the test is >=, a limit of 0 or below reports the group on every insert.
                if (LogDao2.countByRepeatKey(groupKey) >= limit) {
                    reportTemporaryEvents(eventId, groupKey, temporaryCallBack);
                }
            }
        });
    }

    public void reportTemporaryEvents(String eventId, String groupKey, ITemporaryCallBack temporaryCallBack) {
        List<LogBean> groupBean = LogDao2.queryByRepeatKey(groupKey);
        // The group is deleted before parsing and before the callback, so its count starts again
        // from zero whatever the callback does.
        LogDao2.deleteByRepeatKey(groupKey);
        List<Map<String, Object>> list = new ArrayList<>();
        for (LogBean logBean : groupBean) {
            try {
                // A row whose JSON fails to parse is skipped, so the list can hold fewer maps than
                // the group had rows.
                list.add(JSON.parseObject(logBean.getLog(), BigData.class).getAttributes());
            } catch (JSONException e) {
            }
        }
        List<Map<String, Object>> handled = temporaryCallBack.onHandler(eventId, groupKey, list);
        // A null result records nothing. Otherwise each returned map becomes one eventStat call
        // under eventId.
        if (handled != null) {
            for (Map<String, Object> map : handled) {
                EventAnalysisImpl.getInstance().eventStat(eventId, map);
            }
        }
    }

    public static final class SingletonHolder {
        public static final EventLogWriter INSTANCE = new EventLogWriter();

        public static EventLogWriter getInstance() {
            return INSTANCE;
        }
    }

}
