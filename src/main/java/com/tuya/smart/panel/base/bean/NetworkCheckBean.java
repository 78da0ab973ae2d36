/*
 * Plain mutable holder for one network-check row. Callers fill it through setters and read back
 * only the id, the check name, the result name and the checked flag.
 */
package com.tuya.smart.panel.base.bean;

/** NetworkCheckBean: one row of the device network check: its name and, once checked, its result. */
public class NetworkCheckBean {
    private String checkName;
    /**
     * Starts false, the Java field default, until setChecked runs.
     */
    private boolean checked;
    private String id;
    private int resBackId;
    private int resId;
    private String resultCheckName;
    /**
     * Typed as Object, so the tips can be any value the caller sets.
     */
    private Object checkTips;
    public String getId() { return id; }
    public String getCheckName() { return checkName; }
    public String getResultCheckName() { return resultCheckName; }
    public boolean isChecked() { return checked; }
    public void setCheckName(String arg0) { this.checkName = arg0; }
    public void setCheckTips(Object arg0) { this.checkTips = arg0; }
    public void setChecked(boolean arg0) { this.checked = arg0; }
    public void setId(String arg0) { this.id = arg0; }
    public void setResBackId(int arg0) { this.resBackId = arg0; }
    public void setResId(int arg0) { this.resId = arg0; }
    public void setResultCheckName(String arg0) { this.resultCheckName = arg0; }
}
