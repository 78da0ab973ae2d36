/*
 * Holds the detail of one logged scene run as a serializable bean: the action's id and entity
 * name, an execution status string and a list of Detail records. Each nested Detail has a code,
 * message, id, name and an int status, so the outer status is text while each step's status is a
 * number.
 */
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;

/** Detail of one scene run: action id and the result of each step. */
public class SceneLogDetailBean implements java.io.Serializable {

    private String actionId;
    private String actionEntityName;
    private String execStatus;
    /**
     * Defaults to null rather than an empty list, and the setter stores the caller's list itself.
     */
    private List<Detail> detail;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionEntityName() {
        return actionEntityName;
    }

    public void setActionEntityName(String actionEntityName) {
        this.actionEntityName = actionEntityName;
    }

    public String getExecStatus() {
        return execStatus;
    }

    public void setExecStatus(String execStatus) {
        this.execStatus = execStatus;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    /** One step of a scene run. */
    public static class Detail implements java.io.Serializable {
        private String code;
        private String msg;
        private String detailId;
        private String detailName;
        /**
         * An int defaulting to 0 when unset; its values are not defined in this class.
         */
        private int status;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
        public String getDetailId() { return detailId; }
        public void setDetailId(String detailId) { this.detailId = detailId; }
        public String getDetailName() { return detailName; }
        public void setDetailName(String detailName) { this.detailName = detailName; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
