/*
 * Holds scene run logs as a serializable bean: a total count and a list of SceneLog entries. Each
 * entry records an event id, a rule name, an execution time, result text and message, and a
 * failure cause and code.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;

/** A page of scene run logs. */
public class SceneLogResBean implements java.io.Serializable {

    /**
     * Set apart from datas; nothing here keeps it equal to the list size, so it may differ from
     * datas.size().
     */
    private int totalCount;
    private List<SceneLog> datas;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<SceneLog> getDatas() {
        return datas;
    }

    public void setDatas(List<SceneLog> datas) {
        this.datas = datas;
    }

    /** One scene run. */
    public static class SceneLog implements java.io.Serializable {
        private String eventId;
        private String ruleName;
        /**
         * A long with no unit fixed here; it defaults to 0 when unset.
         */
        private long execTime;
        private String execResult;
        private String execResultMsg;
        private String failureCause;
        /**
         * Defaults to 0 when unset, which reads the same as an explicit code 0.
         */
        private int failureCode;

        public String getEventId() { return eventId; }
        public void setEventId(String eventId) { this.eventId = eventId; }
        public String getRuleName() { return ruleName; }
        public void setRuleName(String ruleName) { this.ruleName = ruleName; }
        public long getExecTime() { return execTime; }
        public void setExecTime(long execTime) { this.execTime = execTime; }
        public String getExecResult() { return execResult; }
        public void setExecResult(String execResult) { this.execResult = execResult; }
        public String getExecResultMsg() { return execResultMsg; }
        public void setExecResultMsg(String execResultMsg) { this.execResultMsg = execResultMsg; }
        public String getFailureCause() { return failureCause; }
        public void setFailureCause(String failureCause) { this.failureCause = failureCause; }
        public int getFailureCode() { return failureCode; }
        public void setFailureCode(int failureCode) { this.failureCode = failureCode; }
    }
}
