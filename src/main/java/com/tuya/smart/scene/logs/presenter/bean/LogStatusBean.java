/*
 * One class serves both row kinds of the log list. When itemType equals LogsListAdapter.TYPE_DAY
 * (1), the row is a day header and the day, month, weekend and date fields matter. Any other value
 * makes the row a run report, read through eventId, execTime, executeMessage, executeResult and
 * execResultMsg. Fields of the other kind stay at their defaults.
 */
package com.tuya.smart.scene.logs.presenter.bean;

import java.io.Serializable;

/**
 * One row of the scene log list: a day header (day, month, weekday) or a run (event id, run time,
 * message, result code and result text).
 */
public class LogStatusBean implements Serializable {

    /**
     * LogsListAdapter compares this with TYPE_DAY to pick the view type and to decide whether the
     * report row before a header is the last of its day.
     */
    private int itemType;
    /**
     * When null or empty, tapping the row in SceneLogsActivity asks for no details.
     */
    private String eventId;
    private long execTime;
    private String day;
    private String month;
    private String weekend;
    private String date;
    private String executeMessage;
    private int executeResult;
    private String execResultMsg;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getExecTime() {
        return execTime;
    }

    public void setExecTime(long execTime) {
        this.execTime = execTime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getWeekend() {
        return weekend;
    }

    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExecuteMessage() {
        return executeMessage;
    }

    public void setExecuteMessage(String executeMessage) {
        this.executeMessage = executeMessage;
    }

    public int getExecuteResult() {
        return executeResult;
    }

    public void setExecuteResult(int executeResult) {
        this.executeResult = executeResult;
    }

    public String getExecResultMsg() {
        return execResultMsg;
    }

    public void setExecResultMsg(String execResultMsg) {
        this.execResultMsg = execResultMsg;
    }

}
