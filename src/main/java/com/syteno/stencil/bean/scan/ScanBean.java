// Parsed QR code: the action name and its data.
package com.syteno.stencil.bean.scan;

public class ScanBean {

    private String actionName;
    private Object actionData;

    public String getActionName() { return actionName; }
    public void setActionName(String actionName) { this.actionName = actionName; }
    public Object getActionData() { return actionData; }
    public void setActionData(Object actionData) { this.actionData = actionData; }
}
