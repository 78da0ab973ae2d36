// Turns a scene run log into a row of the scene log list: the run's event id, time, message and
// result, with its time also as row text ("HH:mm") and as day ("dd"), month ("MM") and weekday.
package com.tuya.smart.common.light;

import com.tuya.smart.scene.logs.interactor.bean.SceneLog;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogStatusConverter {

    private LogStatusConverter() {
    }

    /** itemType is the row kind of the log list (0 = a run, 1 = a day header). execTime is in ms. */
    public static LogStatusBean convert(int itemType, SceneLog log) {
        LogStatusBean bean = new LogStatusBean();
        bean.setItemType(itemType);
        bean.setEventId(log.getEventId());
        bean.setExecTime(log.getExecTime());
        bean.setExecuteMessage(log.getExecMessage());
        bean.setExecuteResult(log.getExecResult());
        bean.setExecResultMsg(log.getExecResultMsg());
        Date time = new Date(log.getExecTime());
        bean.setDate(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time));
        bean.setDay(new SimpleDateFormat("dd", Locale.getDefault()).format(time));
        bean.setMonth(new SimpleDateFormat("MM", Locale.US).format(time));
        bean.setWeekend(new SimpleDateFormat("EEE", Locale.getDefault()).format(time));
        return bean;
    }
}
