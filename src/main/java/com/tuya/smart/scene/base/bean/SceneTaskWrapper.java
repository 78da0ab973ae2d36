/*
 * Extends SceneTask so it can be used wherever a task is expected, while adding per-run display
 * state on top. The constructor copies selected fields from a task. The run flags start false and
 * the label and icon start null, so each new wrapper begins with no run result.
 */
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

/**
 * A scene task as the execute screen shows it: the task's own fields plus its run state
 * (executed, timed out, online, delayed and the delay label, device icon).
 */
public class SceneTaskWrapper extends SceneTask {

    private boolean executeSuccess;
    private boolean timeOut;
    private boolean online;
    /**
     * delay and delayFinish are independent flags. Nothing here ties them together, so either can
     * be set without the other.
     */
    private boolean delay;
    private boolean delayFinish;
    private String deleyTime;
    private String devIconUrl;

    /** Copies the task fields that the execute screen reads. */
    public SceneTaskWrapper(SceneTask task) {
        // A null task gives a wrapper holding only what SceneTask's own constructor sets, instead
        // of throwing an exception.
        if (task == null) {
            return;
        }
        // Only these seven values are copied from the task. Any other SceneTask field is not
        // copied, and the run-state fields are never taken from the task.
        setId(task.getId());
        setEntityId(task.getEntityId());
        setEntityName(task.getEntityName());
        setActionExecutor(task.getActionExecutor());
        setExecutorProperty(task.getExecutorProperty());
        setExtraProperty(task.getExtraProperty());
        setDevDelMark(task.isDevDelMark());
    }

    public boolean isExecuteSuccess() {
        return executeSuccess;
    }

    public void setExecuteSuccess(boolean executeSuccess) {
        this.executeSuccess = executeSuccess;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isDelay() {
        return delay;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    public boolean isDelayFinish() {
        return delayFinish;
    }

    public void setDelayFinish(boolean delayFinish) {
        this.delayFinish = delayFinish;
    }

    public String getDeleyTime() {
        return deleyTime;
    }

    public void setDeleyTime(String deleyTime) {
        this.deleyTime = deleyTime;
    }

    public String getDevIconUrl() {
        return devIconUrl;
    }

    public void setDevIconUrl(String devIconUrl) {
        this.devIconUrl = devIconUrl;
    }
}
