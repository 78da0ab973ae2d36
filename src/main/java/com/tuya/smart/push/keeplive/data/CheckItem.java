package com.tuya.smart.push.keeplive.data;

/** CheckItem. */
public class CheckItem {
    private java.lang.String title;
    private java.lang.String operationPath;

    public java.lang.String getTitle() {
        return title;
    }

    public java.lang.String getOperationPath() {
        return operationPath;
    }

    public void setTitle(java.lang.String title) {
        this.title = title;
    }

    public void setOperationPath(java.lang.String operationPath) {
        this.operationPath = operationPath;
    }
}
